package com.google.android.datatransport.runtime.scheduling.persistence

import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler

/**
 * The log-in and sign-up views' re-login listener. They are the log-in screens already, so when a
 * popup (a banned account's OK) asks for a new log-in, the user simply stays where they are.
 */
class StayOnLoginListener : SppLoginErrorHandler.LoginExpiredListener {
    override fun onRelogin() {
    }

    companion object {
        @JvmField
        val INSTANCE = StayOnLoginListener()
    }
}
