package com.dalveren.app.manager

import com.dalveren.cookiesmanager.CookieFacade

/**
 * Applies the user's cookie preferences from the cookie service: a blocking preference of the first
 * category turns the cookie manager's filtering on (only the allowed cookies are set then); the
 * third category's preference is kept as [isBlocked].
 */
object CookieSettingsManager {

    @Volatile
    @JvmStatic
    var isBlocked: Boolean = false
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        CookieFacade.enabled = enabled
    }

    @JvmStatic
    fun setBlocked(blocked: Boolean) {
        isBlocked = blocked
    }
}
