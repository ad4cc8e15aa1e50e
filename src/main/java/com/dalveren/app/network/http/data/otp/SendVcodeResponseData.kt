package com.dalveren.app.network.http.data.otp

import com.google.gson.annotations.SerializedName

/**
 * Where the code went, which channels the user may switch to and the OTP session the next request
 * carries.
 */
data class SendVcodeResponseData(
    @SerializedName("delivery_channel")
    val deliveryChannel: Int? = null,
    @SerializedName("available_channels")
    val availableChannels: List<Int>? = null,
    @SerializedName("preferred_channel")
    val preferredChannel: Int? = null,
    @SerializedName("hidden_available_channels")
    val hiddenAvailableChannels: List<Int>? = null,
    @SerializedName("skip_channel_confirmation")
    val skipChannelConfirmation: Boolean? = null,
    @SerializedName("session_info")
    val sessionInfo: OtpSessionInfo? = null
)
