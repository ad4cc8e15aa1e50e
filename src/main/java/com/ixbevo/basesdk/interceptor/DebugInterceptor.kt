package com.ixbevo.basesdk.interceptor

import com.dalveren.sdk.util.SdkUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added to the SDK's network client only in debug builds of the seller host: logs each request's
 * method and url, and the response code with the time it took.
 */
class DebugInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        SdkUtil.debug(TAG, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        SdkUtil.debug(TAG, "<-- ${response.code} ${request.url} (${System.currentTimeMillis() - start}ms)")
        return response
    }

    private companion object {
        const val TAG = "DebugInterceptor"
    }
}
