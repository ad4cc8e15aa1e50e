/*
 * Forwards fetch and preference calls to a remote client and filters cookie writes against the
 * allowed-name list in CookieStore. For an allowed cookie, a write first sets an already-expired
 * cookie of the same name and then sets the full cookie string. Name checks also depend on whether
 * the app is a release build, which is read from the SDK's application module.
 */
package com.dalveren.cookiesmanager

import com.dalveren.app.sdk.modules.ApplicationModuleImpl
import com.dalveren.cookiesmanager.remote.ApiResult
import com.dalveren.cookiesmanager.remote.RemoteClient
import com.dalveren.cookiesmanager.remote.request.CookiePreferencesRequest
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.dalveren.cookiesmanager.store.CookieStore
import com.dalveren.sdk.ShopeeSdk

class ExpiringCookieHandler : CookieHandler() {
    private val remoteClient by lazy { RemoteClient() }

    /**
     * With refresh false nothing goes to the network: a cached response becomes Success, and a
     * missing cache gives Failure.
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
        // The name is the trimmed text before the first '=', so ' sid =abc' gives 'sid'; a string
        // without '=' or with an empty name returns Failure.
        val cookieKey = cookieString.substringBefore("=", "").trim()
            .takeIf { it.isNotEmpty() }
            ?: return ApiResult.Failure()
        val allowedCookies = CookieStore.getAllowedCookies()
        // A disallowed cookie is skipped without error, and the call still returns Success(true).
        if (isAllowedCookie(cookieKey, allowedCookies)) {
            val expiredCookie = "$cookieKey=; Expires=Thu, 01 Jan 1970 00:00:00 GMT;"
            cookieManager?.setCookie(url, expiredCookie) // Expire existing Cookie
            cookieManager?.setCookie(url, cookieString) // Set Cookie
        }
        return ApiResult.Success(true)
    }

    /**
     * False only for a null name, or for a name absent from a non-null allowed list when the
     * protected-name exemption does not apply; with list [a], 'b' gives false and 'a' gives true.
     */
    private fun isAllowedCookie(name: String?, allowedCookies: List<String>?) =
        if (name == null) {
            false
        } else {
            val appInfoProvider = ShopeeSdk.sdkModule?.applicationModule
            // createApplicationInfo() is called on every check; with no module the build counts as
            // non-release, and a module of any other type makes the cast throw.
            val isAppReleaseBuild =
                appInfoProvider != null && !(appInfoProvider as ApplicationModuleImpl).createApplicationInfo().debug
            val protectedCookieCheck = if (isAppReleaseBuild) !protectedCookies.contains(name) else true
            // Without an allowed list, or for a protected cookie, the cookie is let through
            if (protectedCookieCheck && allowedCookies != null) allowedCookies.contains(name) else true
        }

    companion object {
        private val protectedCookies = listOf("SPC_PFB", "_SPC_PFB")
    }
}
