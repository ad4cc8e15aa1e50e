package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The account server's plain answer: an error code (0 is success) and its message.
 */
open class BaseResponse(
    @JvmField @SerializedName("error")
    var errorCode: Int = 0,
    @JvmField @SerializedName("error_msg")
    var errorMsg: String? = null
) {
    fun isSuccess(): Boolean = errorCode == 0
}
