package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** Answer to checking a code: error 0 is success. */
class VerifyVcodeResponse(
    @JvmField @SerializedName("error")
    val errorCode: Int? = null,
    @JvmField @SerializedName("error_msg")
    val errorMsg: String? = null,
    @SerializedName("data")
    val data: VerifyVcodeResponseData? = null
) {
    fun isSuccess(): Boolean = errorCode == 0
}
