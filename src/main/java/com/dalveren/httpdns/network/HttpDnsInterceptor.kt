package com.dalveren.httpdns.network

import com.dalveren.lib.integrate.config.HostValidator
import okhttp3.Interceptor
import okhttp3.Response

/**
 * On HttpDNS's own client: a request sent straight to a server address carries the service's
 * host name in its Host header, unless the request already sets one.
 */
class HttpDnsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("Host") == null && HostValidator.isIpAddress(request.url.host)) {
            return chain.proceed(request.newBuilder().header("Host", androidx.appcompat.d.J()).build())
        }
        return chain.proceed(request)
    }
}
