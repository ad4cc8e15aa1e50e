/*
 * Rewrites a request's Cookie header so each token cookie matches the token stored in PrefStores,
 * but only while the update-cookie toggle is on. intercept passes a request through unchanged when
 * it has no Cookie header, no stored token or no token cookie. Otherwise it asks
 * extractOtherTokens for differing values and swaps each one for the stored token, reporting
 * mismatches to the non-fatal tracker at a reduced rate. Any exception during the rewrite falls
 * back to sending the original request.
 */
package com.dalveren.app.network

import android.text.TextUtils
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {

    /**
     * Kept per instance and shared by all requests through it, so the reporting rate applies
     * across requests rather than per request.
     */
    private var errorLogCount = 1

    override fun intercept(chain: Interceptor.Chain) : Response {
        if (!FeatureToggle2.isEnabledOrDefault("android_update_cookie", false)) {
            return chain.proceed(chain.request())
        }
        val originRequest = chain.request()
        var cookieStr: String? = originRequest.header("Cookie")
        val token = PrefStores.getInstance().token().get("") as String

        if (cookieStr == null || TextUtils.isEmpty(token) || !cookieStr.contains("shopee_token")) {
            return chain.proceed(originRequest)
        }

        val newRequest: okhttp3.Request
        try {
            val tokenList = extractOtherTokens(token, cookieStr)
            if (tokenList.size > 0) {
                // errorLogCount starts at 1 and grows on every mismatch, so the first mismatch
                // and every tenth one after it are reported.
                if (errorLogCount % 10 == 1) {
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(Exception("TOKEN_NOT_EQUAL"), originRequest.url.toString())
                }
                errorLogCount++
                for (otherToken in tokenList) {
                   // Replaces every occurrence of the name-with-old-value pair. For example, with
                   // stored token abc, each part holding old value xyz becomes the same name with
                   // value abc.
                   cookieStr = cookieStr!!.replace("${SHOPEE_TOKEN}=$otherToken", "${SHOPEE_TOKEN}=$token")
                }
                newRequest = originRequest.newBuilder().header("Cookie", cookieStr!!).build()
            } else {
                return chain.proceed(originRequest)
            }
        } catch (e: Exception) {
            return chain.proceed(originRequest)
        }
        return chain.proceed(newRequest)
    }

    fun extractOtherTokens(curToken: String, cookieStr: String): List<String> {
        var totalSize = 0
        var nullTokenCount = 0
        val otherTokens = mutableListOf<String>()
        cookieStr.split(";").forEach {
            // Each semicolon-separated part is trimmed, then searched; the last group captures
            // everything after the name up to the part's end, and parts without the name give no
            // match.
            TOKEN_PATTERN.find(it.trim())?.groupValues?.last()?.let { token ->
                    if (!TextUtils.equals(token, curToken)) {
                        otherTokens.add(token)
                    }
                    if (TextUtils.equals(token, "null")) {
                        nullTokenCount++
                    }
                    totalSize++
            }
        }
        // If every token cookie holds the literal null, nothing is returned and the cookie is left
        // as is. For example, two such cookies give totalSize 2 and nullTokenCount 2, so the list
        // is cleared.
        if (nullTokenCount > 0 && nullTokenCount == totalSize) {
            otherTokens.clear()
        }
        return otherTokens
    }

    fun getName(): String = "TokenInterceptor"

    companion object {
        private const val SHOPEE_TOKEN = "shopee_token"

        private val TOKEN_PATTERN = Regex("$SHOPEE_TOKEN=(.*?)$")
    }
}
