package com.dalveren.app.ext

import com.dalveren.protocol.shop.VcodeActionType

/**
 * The OTP delivery channels the verification page can offer, by their server codes.
 */
object OtpChannels {
    @JvmField
    val ALL: IntArray = intArrayOf(
        VcodeActionType.SEND_SMS_OTP.value,
        VcodeActionType.SEND_VOICE_OTP.value,
        VcodeActionType.SEND_WHATS_APP_OTP.value,
        VcodeActionType.SEND_ZALO_OTP.value,
        VcodeActionType.SEND_VIBER_OTP.value,
    )
}
