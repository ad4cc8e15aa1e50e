package com.dalveren.app.ui.auth2.login.spp.listener

import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse

/**
 * Receives the outcome of a landing guide load: the data (cached or remote), an error, or the
 * signal to fall back to the original login page when the remote list is empty.
 */
interface LandingGuideListener {
    fun onLoadError(code: Int, message: String?, detail: String?)
    fun onLandingDataLoaded(landingGuideResponse: LandingGuideResponse)
    fun onSwitchToOriginLogin()
}
