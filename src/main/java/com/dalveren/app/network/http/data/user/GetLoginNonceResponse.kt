package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/** The server's reply to a login nonce request: an error code (0 on success), its message and the nonce. */
class GetLoginNonceResponse(
    @SerializedName("error") val error: Int,
    @SerializedName("error_msg") val errorMsg: String?,
    @SerializedName("data") val data: Data?
) {
    class Data(@SerializedName("nonce") val nonce: String?)
}
