package com.dalveren.app.ui.auth2.otp.v4

import com.dalveren.app.network.http.data.otp.OtpSessionInfo

/**
 * Data of the send-OTP events: the result code and message, and, when the server answered, the
 * channel the code went to, the channels offered (and those offered only on switching), whether
 * the code is sent without asking the user to confirm the channel, the channel the server
 * prefers, and the OTP session.
 */
class OtpEventData @JvmOverloads constructor(
    @JvmField val errorCode: Int,
    @JvmField val errorMessage: String?,
    @JvmField val otpChannel: Int? = null,
    availableChannels: List<Int>? = null,
    @JvmField val sentActionType: Int? = null,
    hiddenAvailableChannels: List<Int>? = null,
    @JvmField val autoSend: Boolean? = null,
    @JvmField val sessionInfo: OtpSessionInfo? = null
) {
    @JvmField
    val channels: IntArray? = availableChannels?.toIntArray()

    @JvmField
    val switchChannels: IntArray? = hiddenAvailableChannels?.toIntArray()
}
