package com.dalveren.dalnezo.auth.common

/** The message that goes with an auth flow's result code when it is reported to the caller. */
object AuthErrors {

    @JvmStatic
    fun message(code: Int): String {
        return when (code) {
            0 -> "success"
            6 -> "user cancelled"
            7 -> "user closed the page"
            90001 -> "user id is empty"
            90002 -> "biometric not open"
            90003 -> "biometric no hardware"
            90005 -> "biometric none enrolled"
            90006 -> "biometric info is changed"
            90008 -> "user cancel verifying"
            90010 -> "biometric lockout"
            90012 -> "biometric lockout permanent"
            else -> "auth error $code"
        }
    }
}
