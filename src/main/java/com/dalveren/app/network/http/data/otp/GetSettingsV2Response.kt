package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** Answer to the channel settings request: error 0 is success. */
class GetSettingsV2Response(
    @JvmField @SerializedName("error")
    val errorCode: Int? = null,
    @JvmField @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("data")
    val data: GetSettingsV2ResponseData? = null
) {
    fun isSuccess(): Boolean = errorCode == 0
}
