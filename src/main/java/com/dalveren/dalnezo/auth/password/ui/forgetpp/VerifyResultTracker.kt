package com.dalveren.dalnezo.auth.password.ui.forgetpp

import com.dalveren.dalnezo.auth.util.AuthAnalytics

/** Tracking of a forgot-PIN verification's outcome, with the time since its screen opened. */
object VerifyResultTracker {

    enum class Scene(val value: String) {
        OTP("otp"),
        KYC("kyc")
    }

    @JvmStatic
    fun trackResult(scene: String, startTime: Long, code: Int, message: String?) {
        AuthAnalytics.logWithCode(
            "forget_pin_verify_$scene",
            code,
            "verify result",
            (System.currentTimeMillis() - startTime).toInt(),
            message
        )
    }
}
