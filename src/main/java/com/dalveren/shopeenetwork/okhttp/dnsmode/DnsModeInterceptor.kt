package com.dalveren.shopeenetwork.okhttp.dnsmode

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The DNS mode header (SHOPEE_HTTP_DNS_MODE) tells the app's own interceptors which resolver a
 * request asked for; it is taken off here so that it never leaves the device.
 */
class DnsModeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(HEADER) == null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().removeHeader(HEADER).build())
    }

    companion object {
        const val HEADER = "SHOPEE_HTTP_DNS_MODE"
    }
}
