package com.dalveren.app.web

import com.dalveren.app.network.useragent.UserAgentBuilder
import com.dalveren.webpopup.WebPopupView

/** The app's web user agent: a web view's own one extended with the app's fields. */
object UserAgentProvider : WebPopupView.UserAgentSource {
    override fun getUserAgent(defaultUserAgent: String): String = UserAgentBuilder.buildUserAgent(defaultUserAgent)
}
