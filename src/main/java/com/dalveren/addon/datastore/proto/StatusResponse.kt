package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/**
 * status 1 when the operation was done, 0 when the request was refused.
 */
data class StatusResponse(@SerializedName("status") val status: Int) : BaseResponse2()
