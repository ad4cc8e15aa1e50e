/*
 * Forwards fetch and preference calls to a remote client and serves non-refresh fetches from the
 * cached response. On a write it breaks a cookie header into name=value pairs, drops attribute
 * names and names the allowed list in CookieStore rejects, and sets each remaining pair
 * separately. Attributes such as Path or Expires are therefore not applied to the pairs that get
 * set.
 */
package com.dalveren.cookiesmanager

import com.dalveren.app.sdk.modules.ApplicationModuleImpl
import com.dalveren.cookiesmanager.remote.ApiResult
import com.dalveren.cookiesmanager.remote.RemoteClient
import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.dalveren.cookiesmanager.store.CookieStore
import com.dalveren.sdk.ShopeeSdk

class RemoteCookieHandler : CookieHandler() {
    private val remoteClient by lazy { RemoteClient() }

    /**
     * A non-refresh call reads only the cached response and fails when there is none.
     */
    override fun fetchCookies(type: Int, refresh: Boolean): ApiResult<CookieResponse> =
        if (refresh) {
            remoteClient.fetchCookies(type)
        } else {
            CookieStore.getCachedResponse()?.let { ApiResult.Success(it) }
                ?: ApiResult.Failure()
        }

    override fun isCookieAllowed(name: String?): Boolean =
        isAllowedCookie(name, CookieStore.getAllowedCookies())

    override fun getCookie(url: String?): String {
        return getCookieValue(url)
    }

    override fun fetchDetails(type: Int): ApiResult<CookieResponse> =
        remoteClient.fetchDetails(type)

    override fun fetchSettings(type: Int): ApiResult<CookieResponse> =
        remoteClient.fetchSettings(type)

    override fun updatePreferences(
        type: Int,
        preferences: List<CookiePreferencesRequest.PreferenceRequestItem>,
    ): ApiResult<CookieResponse> = remoteClient.updatePreferences(type, preferences)

    override fun setCookie(url: String?, cookieString: String?): ApiResult<Boolean> {
        if (url == null || cookieString == null || cookieManager == null) {
            return ApiResult.Failure()
        }
        val allowedCookies = CookieStore.getAllowedCookies()
        // Each segment is trimmed and all its spaces are removed, so 'sid = a b; Path=/' becomes
        // ['sid=ab', 'Path=/'] and spaces inside values are lost.
        val cookieList = cookieString.split(";").mapNotNull { cookie ->
            if (cookie.isNotBlank()) {
                cookie.trim().replace(" ", "")
            } else {
                null
            }
        }
        // The name is the text before the first '=' and the value is everything after it, so
        // 'a=b=c' maps a to 'b=c' and 'Secure' maps to ''; a repeated name keeps only its last
        // value.
        val cookiesToSet = cookieList.associateBy({
            val index = it.indexOf("=")
            if (index >= 0) {
                it.substring(0, index)
            } else {
                it
            }
        }, {
            val index = it.indexOf("=")
            if (index >= 0) {
                it.substring(index + 1)
            } else {
                ""
            }
        })
        cookiesToSet.forEach {
            val key = it.key
            val value = it.value
            // Attribute names match case-insensitively, so 'Path' and 'PATH' are both dropped,
            // while the allowed-list and protected-name lookups use the name's original case.
            if (!cookieAttributes.contains(key.lowercase()) && isAllowedCookie(key, allowedCookies)) {
                cookieManager?.setCookie(url, "$key=$value")
            }
        }
        // Returns Success(true) even when every pair was filtered out.
        return ApiResult.Success(true)
    }

    /**
     * With list [sid], 'uid' gives false and 'sid' gives true; a null list allows any non-null
     * name.
     */
    private fun isAllowedCookie(name: String?, allowedCookies: List<String>?) =
        if (name == null) {
            false
        } else {
            // applicationModule must be an ApplicationModuleImpl or the cast throws; with no module the
            // build counts as non-release.
            val appInfoProvider = ShopeeSdk.sdkModule?.applicationModule
            val isAppReleaseBuild =
                appInfoProvider != null && !(appInfoProvider as ApplicationModuleImpl).createApplicationInfo().debug
            val protectedCookieCheck = if (isAppReleaseBuild) !protectedCookies.contains(name) else true
            // Without an allowed list, or for a protected cookie, the cookie is let through
            if (protectedCookieCheck && allowedCookies != null) allowedCookies.contains(name) else true
        }

    companion object {
        /**
         * Compared against lowercased names, so entries must stay lowercase.
         */
        private val cookieAttributes = listOf(
            "comment",
            "commenturl",
            "discard",
            "domain",
            "max-age",
            "path",
            "port",
            "secure",
            "httponly",
            "version",
            "expires",
        )
        /**
         * Consulted only in release builds and matched by exact case.
         */
        private val protectedCookies = listOf("SPC_PFB", "_SPC_PFB")
    }
}
