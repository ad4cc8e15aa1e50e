/*
 * Exposes cookie reads and writes to React Native JavaScript under the module name GACookies. Each
 * bridge method checks its input on the calling thread and then moves the work to
 * ReactThreadUtil.execute. There, a companion helper casts the injected Cookies provider to
 * ReactCookieManager and works through its cookieHandler. A read resolves a JSON object of cookie
 * name-value pairs, and a write resolves an ErrorResult code of 0, 1 or 2. Errors inside the
 * helpers' try blocks go to the non-fatal tracker instead of rejecting the promise.
 */
package com.dalveren.addon.cookies.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.ErrorResult
import com.dalveren.addon.common.JsonHelper
import com.dalveren.addon.cookies.Cookies
import com.dalveren.addon.cookies.impl.ReactCookieManager
import com.dalveren.addon.cookies.impl.interceptor.InterceptorRequest
import com.dalveren.addon.cookies.proto.Cookie
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.util.ReactThreadUtil
import java.net.URI
import java.util.HashMap
import java.util.regex.Pattern

@ReactModule(name = RNCookieModule.NAME)
class RNCookieModule(
    reactContext: ReactApplicationContext,
    private val provider: Cookies
) : ReactContextBaseJavaModule(reactContext) {
    @ReactMethod
    fun getCookies(url: String?, promise: Promise) {
        val callback = BridgeCallback<JsonObject>(promise)
        // A null url resolves at once with an empty object, so JavaScript gets {} rather than an
        // error.
        if (url != null) {
            ReactThreadUtil.execute(Runnable {
                invokeGetCookies(
                    this@RNCookieModule,
                    url,
                    callback
                )
            })
        } else {
            callback.resolve(JsonObject())
        }
    }

    @ReactMethod
    fun setCookie(url: String?, params: String?, promise: Promise) {
        val callback = BridgeCallback<ErrorResult>(promise)
        try {
            // A null params string makes Gson return null, and malformed JSON throws, which the
            // catch below turns into code 0.
            val cookie =
                JsonHelper.gson.fromJson(params, Cookie::class.java)
            // The store is touched only when both url and the parsed cookie are present; otherwise
            // code 0 is resolved.
            if (url != null && cookie != null) {
                ReactThreadUtil.execute(Runnable {
                    invokeSetCookie(
                        this@RNCookieModule,
                        url,
                        cookie,
                        callback
                    )
                })
            } else {
                callback.resolve(ErrorResult(0))
            }
        } catch (e: Exception) {
            callback.resolve(ErrorResult(0))
        }
    }

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GACookies"

        @JvmStatic
        private fun invokeGetCookies(
            module: RNCookieModule,
            url: String,
            promiseResolver: BridgeCallback<JsonObject>
        ) {
            // Assumes the provider is a ReactCookieManager; any other Cookies type throws here,
            // outside the try.
            val cookieManager = module.provider as ReactCookieManager
            CsrfTokenUtil.ensureCsrfToken(true)
            val result = JsonObject()
            try {
                val urlObj = URI(url)
                // The handler is asked for request headers for urlObj, starting from an empty
                // header map. Only the first value under "Cookie" is parsed.
                val data =
                    cookieManager.cookieHandler.get(
                        urlObj,
                        HashMap()
                    )
                val cookieValue = data["Cookie"]
                if (cookieValue != null) {
                    val cookies = cookieValue.firstOrNull()
                    if (cookies != null) {
                        // Example: "a=1; b=x=y; c" splits into "a=1", " b=x=y" and " c". After
                        // trimming, these give a→"1" and b→"x=y", and c is dropped.
                        val listCookies = cookies.split(';')
                        val iterator = listCookies.iterator()
                        while (iterator.hasNext()) {
                            val curCookie = iterator.next()
                            val spaceRemovedCookieStr =
                                curCookie.trim()
                            val pattern: Pattern = Pattern.compile("=")
                            val keyvalue: List<String> =
                                spaceRemovedCookieStr.split(pattern, 2)
                            // An entry whose split gives fewer than two pieces is skipped. Only the
                            // first equals sign separates the key; the rest is the value.
                            if (keyvalue.size > 1) {
                                // A repeated key overwrites the earlier value, because addProperty
                                // replaces an existing member.
                                result.addProperty(
                                    keyvalue[0].trim(),
                                    keyvalue.get(1)
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // After a bad URI or a handler error is reported, the pairs already added are
                // still resolved below.
                LuBanMgr.getNonFatalTracker().reportException(e)
            }
            promiseResolver.resolve(result)
        }

        @JvmStatic
        private fun invokeSetCookie(
            module: RNCookieModule,
            url: String,
            params: Cookie,
            promiseResolver: BridgeCallback<ErrorResult>
        ) {
            // The code stays 0 if anything throws. It becomes 1 when the cookie is stored and 2
            // when its name is not allowed.
            var result = 0
            (module.provider as ReactCookieManager).let { cookieManager ->
                try {
                    // The interceptor can rewrite both the url and the cookie. The later steps use
                    // the returned request, not the original arguments.
                    val request = cookieManager.interceptor.intercept(
                        InterceptorRequest(
                            url,
                            params
                        )
                    )
                    val uriUrl =
                        request.url
                    val cookie = request.params
                    val name = cookie.getName()
                    val cookieHandler = CookieFacade.handler
                    // The allow check uses the intercepted cookie's name and asks
                    // CookieFacade.handler, not the manager's own cookieHandler.
                    val isOfficialSaveConfig: Boolean = cookieHandler.isCookieAllowed(name)
                    if (isOfficialSaveConfig) {
                        val cookieString = cookie.toCookieString()
                        // The cookie is stored by giving the handler a header map with a single
                        // Set-cookie entry that holds the serialized cookie.
                        val requestHeaders = mapOf(
                            Pair(
                                "Set-cookie", arrayListOf(
                                    cookieString
                                )
                            )
                        )
                        cookieManager.cookieHandler.put(
                            URI(uriUrl),
                            requestHeaders
                        )
                        result = 1
                    } else {
                        result = 2
                    }
                } catch (e: Exception) {
                    LuBanMgr.getNonFatalTracker().reportException(e)
                }
            }
            // JavaScript gets the code as an ErrorResult, whether the write succeeded, was refused
            // or failed.
            promiseResolver.resolve(ErrorResult(result))
        }
    }
}
