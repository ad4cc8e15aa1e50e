package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** The token that stands for a checked code in the log-in or sign-up that follows. */
data class VerifyVcodeResponseData(
    @SerializedName("vcode_token")
    val vcodeToken: String? = null
)
