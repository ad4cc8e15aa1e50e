/*
 * Gson-mapped name and phone of a picked contact. Both are nullable, and the class extends
 * BaseResponse2.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class PickContactData(
        @SerializedName("name") val name: String?,
        @SerializedName("phone") val phone: String?
) : BaseResponse2()
