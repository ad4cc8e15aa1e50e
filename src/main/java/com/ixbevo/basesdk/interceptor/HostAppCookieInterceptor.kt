/*
 * Adds an extra cookie to gateway requests in internal builds only; other builds pass the original
 * request on unchanged. It reads a cookie name and a value from two static CsrfTokenUtil methods
 * by reflection, appends name=value to the cookie header, and proceeds with a request rebuilt from
 * the changed headers.
 */
package com.ixbevo.basesdk.interceptor

import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.api.RequestExecutor
import com.ixbevo.network.gateway.api.GatewayResponse
import java.util.HashMap

/**
 * Interceptor that adds the app cookie to the request.
 */
class HostAppCookieInterceptor : RequestExecutor {
    override fun execute(chain: RequestExecutor.RequestArg): GatewayResponse<*> {
        // 获取请求信息
        var request = chain.request()
        SdkUtil.logDebugPrefixed("SppPfbCookie", "HostAppCookieInterceptor start---->")
        // 是否是内部版本
        if (!BaseSdk.infoProvider().applicationInfo.internalBuild) {
            return chain.proceed(request)
        }
        // A null header map is replaced by a new HashMap, so the cookie can still be set.
        @Suppress("UNCHECKED_CAST")
        val headers: MutableMap<String, String> = (request.headers as MutableMap<String, String>?) ?: HashMap()
        try {
            // cookie替换
            val getRNEnvironmentCookieMethod =
                CsrfTokenUtil::class.java.getMethod("getRNEnvironmentCookieName")
            // Both getters are looked up by name and invoked with a null receiver, so each must be
            // static and take no arguments.
            val getRNEnvironmentCsrftokenMethod =
                CsrfTokenUtil::class.java.getMethod("c")
            val rNEnvironmentCookie =
                getRNEnvironmentCookieMethod.invoke(null) as String
            val rNEnvironmentCsrftoken =
                getRNEnvironmentCsrftokenMethod.invoke(null) as String
            val pfbCookie = "$rNEnvironmentCookie=$rNEnvironmentCsrftoken"
            if (headers.containsKey("cookie")) {
                // An existing cookie is kept and the new one is appended, so "a=1" becomes "a=1;
                // name=value". The lookup matches only the exact lowercase key "cookie".
                headers["cookie"] = headers["cookie"] + "; " + pfbCookie
            } else {
                headers["cookie"] = pfbCookie
            }
            SdkUtil.logDebugPrefixed(
                "SppPfbCookie",
                "HostAppCookieInterceptor pfbCookie=$pfbCookie"
            )
        } catch (error: Exception) {
            // Any failure is only logged, and the request still goes on with its headers as they
            // were.
            SdkUtil.logErrorPrefixedThrowable(
                "SppPfbCookie",
                "setPfbCookie failed.",
                error
            )
        }
        // 更新请求头
        request = GatewayRequest.Builder(request)
            .headers(headers)
            .build()
        return chain.proceed(request)
    }
}
