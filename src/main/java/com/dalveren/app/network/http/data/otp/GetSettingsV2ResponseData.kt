package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/** The channel settings of a phone number and its OTP session. */
data class GetSettingsV2ResponseData(
    @SerializedName("need_captcha")
    val needCaptcha: Boolean? = null,
    @SerializedName("preferred_channel")
    val preferredChannel: Int? = null,
    @SerializedName("available_channels")
    val availableChannels: List<Int>? = null,
    @SerializedName("hidden_available_channels")
    val hiddenAvailableChannels: List<Int>? = null,
    @SerializedName("skip_channel_confirmation")
    val skipChannelConfirmation: Boolean? = null,
    @SerializedName("session_info")
    val sessionInfo: OtpSessionInfo? = null
)
