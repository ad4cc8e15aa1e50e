package com.dalveren.app.ui.auth2.login.spp

import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse

/**
 * The landing guide last loaded for the welcome page; its rotation interval paces the banner
 * carousel. Null until a guide has loaded.
 */
object LandingGuideHolder {
    @JvmStatic
    var landingGuide: LandingGuideResponse? = null
}
