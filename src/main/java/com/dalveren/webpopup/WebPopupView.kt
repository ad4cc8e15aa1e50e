package com.dalveren.webpopup

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView

/**
 * The web popup's page view. Every popup asks the one user agent provider the app sets at launch
 * (WebPopupTask) to extend the web view's own user agent.
 */
@SuppressLint("ViewConstructor")
class WebPopupView(context: Context) : WebView(context) {

    /** Gives the user agent a popup's page is loaded with, from the web view's own one. */
    fun interface UserAgentSource {
        fun getUserAgent(defaultUserAgent: String): String
    }

    init {
        userAgentSource?.let { settings.userAgentString = it.getUserAgent(settings.userAgentString) }
    }

    companion object {
        @Volatile
        @JvmStatic
        var userAgentSource: UserAgentSource? = null
            private set

        /** Static: the provider applies to every popup made after the call. */
        @JvmStatic
        fun setUserAgentProvider(provider: UserAgentSource?) {
            userAgentSource = provider
        }
    }
}
