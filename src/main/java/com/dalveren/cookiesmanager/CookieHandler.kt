package com.dalveren.cookiesmanager

import android.webkit.CookieManager
import com.dalveren.cookiesmanager.remote.ApiResult
import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse

/**
 * One way of reading and writing the WebView cookie jar and of reaching the cookie-consent
 * service. The subclasses differ in which cookies they let through.
 */
abstract class CookieHandler {

    /** The WebView cookie jar, or null where WebView is unavailable. */
    val cookieManager: CookieManager?
        get() = try {
            CookieManager.getInstance()
        } catch (e: Throwable) {
            null
        }

    /** The cookie header the jar holds for [url]; empty when there is none. */
    fun getCookieValue(url: String?): String {
        if (url == null) return ""
        return cookieManager?.getCookie(url) ?: ""
    }

    abstract fun setCookie(url: String?, cookieString: String?): ApiResult<Boolean>

    abstract fun getCookie(url: String?): String

    abstract fun fetchCookies(type: Int, refresh: Boolean): ApiResult<CookieResponse>

    abstract fun isCookieAllowed(name: String?): Boolean

    abstract fun fetchDetails(type: Int): ApiResult<CookieResponse>

    abstract fun fetchSettings(type: Int): ApiResult<CookieResponse>

    abstract fun updatePreferences(
        type: Int,
        preferences: List<CookiePreferencesRequest.PreferenceRequestItem>,
    ): ApiResult<CookieResponse>
}
