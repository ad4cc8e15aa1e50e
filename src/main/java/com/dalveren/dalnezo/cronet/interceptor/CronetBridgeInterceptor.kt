package com.dalveren.dalnezo.cronet.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes the body's type and length into the request headers before the call leaves, because
 * Cronet sends only the headers the request carries (OkHttp's own bridge step adds them later).
 */
class CronetBridgeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        val builder = request.newBuilder()
        val contentType = body.contentType()
        if (contentType != null && request.header("Content-Type") == null) {
            builder.header("Content-Type", contentType.toString())
        }
        val contentLength = body.contentLength()
        if (contentLength != -1L && request.header("Content-Length") == null) {
            builder.header("Content-Length", contentLength.toString())
        }
        return chain.proceed(builder.build())
    }
}
