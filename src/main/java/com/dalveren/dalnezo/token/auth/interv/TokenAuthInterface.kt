package com.dalveren.dalnezo.token.auth.interv

import android.app.Activity

/**
 * Verifies the user for a scenario with the given access token and reports through callback.
 * Served through ServiceRouter.
 */
interface TokenAuthInterface {
    suspend fun auth(activity: Activity, scenario: String, xToken: String, callback: AuthCallback)
}
