package com.dalveren.app.ui.auth2.otp3rd.config

/**
 * Settings of the third-party OTP channels (WhatsApp, Zalo, Viber) for one OTP page. EMPTY is the
 * page's value until the page sets its own.
 */
class Otp3rdConfig {
    companion object {
        @JvmField
        val EMPTY = Otp3rdConfig()
    }
}
