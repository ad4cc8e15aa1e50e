/*
 * Logs each call, then passes the request on unchanged and returns whatever response the rest of
 * the OkHttp chain produces.
 */
package com.dalveren.luban.api.network.okhttp.interceptor

import com.dalveren.luban.base.logger.LLog
import okhttp3.Interceptor
import okhttp3.Response

class OkHttpInterceptorNoop : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        LLog.d("OkHttpInterceptorNoop", "OkHttpInterceptorNoop intercept call")
        return chain.proceed(chain.request())
    }
}
