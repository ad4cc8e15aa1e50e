package com.dalveren.dalnezo.auth.password.ui.forgetpp

import com.google.gson.JsonObject
import com.dalveren.dalnezo.auth.util.AuthAnalytics

/**
 * Tracking of the forgot-PIN flow: entering a verification flow or step, and leaving it with an
 * error, each with the time since the flow started.
 */
object ForgetPasswordTracker {

    enum class Flow(val value: String) {
        OTP("otp"),
        KYC("kyc")
    }

    enum class Step(val value: String) {
        FACE_MATCHING("face_matching")
    }

    /** A step of the flow starts; [downgraded] tells a flow reached after another one failed. */
    @JvmStatic
    fun track(step: String, downgraded: Boolean, startTime: Long) {
        AuthAnalytics.trackPinEvent("forget_pin_step_$step", trackData(downgraded, startTime))
    }

    @JvmStatic
    fun trackEnterFlow(flow: String, downgraded: Boolean, startTime: Long) {
        AuthAnalytics.trackPinEvent("forget_pin_enter_$flow", trackData(downgraded, startTime))
    }

    @JvmStatic
    fun trackExitError(flow: String, startTime: Long, code: Int, message: String?) {
        AuthAnalytics.logWithCode(
            "forget_pin_$flow",
            code,
            "exit with error",
            (System.currentTimeMillis() - startTime).toInt(),
            message
        )
    }

    private fun trackData(downgraded: Boolean, startTime: Long): JsonObject {
        return JsonObject().apply {
            addProperty("is_downgraded", downgraded)
            addProperty("duration", System.currentTimeMillis() - startTime)
        }
    }
}
