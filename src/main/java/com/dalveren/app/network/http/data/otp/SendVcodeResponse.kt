package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** Answer to sending a code: error 0 is success. */
class SendVcodeResponse(
    @JvmField @SerializedName("error")
    val errorCode: Int? = null,
    @JvmField @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("data")
    val data: SendVcodeResponseData? = null
) {
    fun isSuccess(): Boolean = errorCode == 0
}
