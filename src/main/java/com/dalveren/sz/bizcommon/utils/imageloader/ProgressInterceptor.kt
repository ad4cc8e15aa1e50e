/*
 * Wraps each response body from the OkHttp chain so reads report progress to the shared notifier,
 * keyed by the request's full URL string. A missing body is replaced by an empty one.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

object ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val key = request.url.toString()
        return response.newBuilder().body(
            ProgressResponseBody(
                key,
                response.body ?: ResponseBody.create(null, ""),
                ImageProgressNotifier.INSTANCE
            )
        ).build()
    }
}
