package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.sdk.util.BGThreadUtil

/**
 * Obtains the cookies the server hands out after a login: they come with the launch's auto-login
 * request and the account server's cookie endpoint (CookieApi), then the cookie jar is synced so
 * WebView pages see them.
 */
object CookieUtil {
    /** Fetches and loads off the calling thread; a failed fetch still loads what the jar holds. */
    @JvmStatic
    fun loadCookiesAsync() {
        BGThreadUtil.runDelayed({
            try {
                LaunchNetworkManager.getInstance().startRequest(Fetcher.launchRequest)
                ShopeeApplication.getInstance().appComponent!!.cookieApi().fetchCookies().execute()
            } catch (t: Throwable) {
                // cookies are still loaded below
            }
            Fetcher.instance.load()
        }, 0)
    }

    class Fetcher {
        /** Syncs the cookie jar, so the fetched cookies reach storage and WebView. */
        fun load() {
            CookieFacade.sync()
        }

        companion object {
            /** The cookie fetch is part of the launch's auto-login request. */
            @JvmField
            val launchRequest = LaunchNetworkRequest.SHPLaunchNetworkRequestAutoLogin

            @JvmField
            val instance = Fetcher()
        }
    }
}
