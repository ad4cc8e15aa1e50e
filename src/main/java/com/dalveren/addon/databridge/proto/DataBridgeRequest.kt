/*
 * Gson-mapped request holding a key, which selects an updater, and a data string.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

data class DataBridgeRequest(
    @SerializedName("key") var key: String,
    @SerializedName("data") var data: String
) : BaseResponse2()
