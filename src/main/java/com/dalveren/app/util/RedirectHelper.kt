package com.dalveren.app.util

import android.net.Uri
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.tracking.TrackingConfig
import com.dalveren.app.ui.home.HomeView2
import com.renreren.login.core.captcha.CaptchaShowOrRouteTask

/**
 * Opens a redirect path on the home screen. A path with a registered [Handler] selects that
 * handler's home tab and applies the link's query; any other path goes to the SDK's route
 * handlers. The routing itself runs posted on the home view (CaptchaShowOrRouteTask), and the
 * [Callback] hears whether some route took the link.
 */
class RedirectHelper(
    @JvmField val navigator: Navigator,
    @JvmField val trackingConfig: TrackingConfig
) {

    /** Told whether the redirect reached a route. */
    interface Callback {
        fun onRedirect(success: Boolean)
    }

    /** Told once a redirect has been handled, whatever its outcome. */
    fun interface RedirectListener {
        fun onRedirectDone()
    }

    /** A home page a redirect path leads to. */
    interface Handler {
        fun requiresLogin(): Boolean

        /** The home tab to select. */
        fun getTab(): String?

        /** Takes the link's query parameters. */
        fun apply(params: HashMap<String, String>)

        /** The sub tab of the me tab to show. */
        fun getMeSubTabIndex(): Int
    }

    /** Handlers by redirect path. */
    @JvmField
    val handlers = HashMap<String, Handler>()

    @JvmField
    var redirectListener: RedirectListener = RedirectListener { }

    /**
     * Routes [url] on [view]. An empty url or no view routes nothing: the callback hears false
     * at once.
     */
    fun redirect(view: HomeView2?, url: String?, params: RedirectParameters?, callback: Callback?) {
        if (view == null || url.isNullOrEmpty()) {
            callback?.onRedirect(false)
            return
        }
        view.post(CaptchaShowOrRouteTask(this, view, url, params, callback, ROUTE_TASK))
    }

    companion object {
        /** CaptchaShowOrRouteTask's kind for routing (any kind but the captcha one). */
        private const val ROUTE_TASK = 1

        /** Home tab names a notification may give, mapped to the home tab ids. */
        @JvmField
        val HOME_TAB_MAP = HashMap<String, String>()

        /** The query parameters of [url], decoded; a later repeat of a key wins. */
        @JvmStatic
        fun parseQuery(url: String): HashMap<String, String> {
            val result = HashMap<String, String>()
            val query = url.substringAfter('?', "").substringBefore('#')
            if (query.isEmpty()) {
                return result
            }
            for (pair in query.split('&')) {
                if (pair.isEmpty()) {
                    continue
                }
                val key = Uri.decode(pair.substringBefore('='))
                val value = if (pair.contains('=')) Uri.decode(pair.substringAfter('=')) else ""
                result[key] = value
            }
            return result
        }
    }
}
