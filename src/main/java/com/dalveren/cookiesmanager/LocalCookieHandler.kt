/*
 * Handler used when the facade is disabled. It writes cookie strings straight to the cookie
 * manager without filtering names, and it answers every remote operation with Failure, so it never
 * touches the network or CookieStore.
 */
package com.dalveren.cookiesmanager

import com.dalveren.cookiesmanager.remote.ApiResult
import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse

class LocalCookieHandler : CookieHandler() {

    /**
     * Only a null url, cookie string or cookie manager fails; the whole string, attributes
     * included, is passed on unchanged.
     */
    override fun setCookie(url: String?, cookieString: String?): ApiResult<Boolean> =
        if (url == null || cookieString == null || cookieManager == null) {
            ApiResult.Failure()
        } else {
            cookieManager?.setCookie(url, cookieString)
            ApiResult.Success(true)
        }

    override fun getCookie(url: String?): String = getCookieValue(url)

    override fun fetchCookies(type: Int, refresh: Boolean): ApiResult<CookieResponse> =
        ApiResult.Failure()

    /**
     * Every name, null included, counts as allowed.
     */
    override fun isCookieAllowed(name: String?): Boolean = true

    override fun fetchDetails(type: Int): ApiResult<CookieResponse> = ApiResult.Failure()

    override fun fetchSettings(type: Int): ApiResult<CookieResponse> = ApiResult.Failure()

    override fun updatePreferences(
        type: Int,
        preferences: List<CookiePreferencesRequest.PreferenceRequestItem>,
    ): ApiResult<CookieResponse> = ApiResult.Failure()
}
