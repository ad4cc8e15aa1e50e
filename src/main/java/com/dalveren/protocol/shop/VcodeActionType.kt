package com.dalveren.protocol.shop

/**
 * The ways a verification code can be delivered, by the code the server uses for each (the OTP
 * screen reports them as sms 1, voice call 2, whatsapp 3, zalo 5, viber 6 and uis 7).
 */
enum class VcodeActionType(val value: Int) {
    SEND_SMS_OTP(1),
    SEND_VOICE_OTP(2),
    SEND_WHATS_APP_OTP(3),
    SEND_ZALO_OTP(5),
    SEND_VIBER_OTP(6),
    SEND_UIS_OTP(7)
}
