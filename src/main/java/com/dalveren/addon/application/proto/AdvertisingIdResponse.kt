/*
 * Gson-mapped response that carries one advertising identifier, read from the JSON field
 * advertisingId.
 */
package com.dalveren.addon.application.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class AdvertisingIdResponse(
    @SerializedName("advertisingId") val advertisingId: String
) : BaseResponse2()
