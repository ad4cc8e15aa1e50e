package com.dalveren.addon.networkinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.BaseResponse2

/** The connection a page asked about: its ConnectionType value and the mobile network type name. */
class NetworkInfoResponse(
    @SerializedName("connectionType") val connectionType: Int,
    @SerializedName("networkType") val networkType: String
) : BaseResponse2()
