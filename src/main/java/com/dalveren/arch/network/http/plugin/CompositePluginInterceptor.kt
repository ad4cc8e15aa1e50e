/*
 * Sends each OkHttp request through an interceptor chosen by the request's host, or straight down
 * the chain when no interceptor is registered for that host.
 */
package com.dalveren.arch.network.http.plugin

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

class CompositePluginInterceptor : Interceptor {
    companion object {
        @JvmStatic
        val instance: CompositePluginInterceptor by lazy { CompositePluginInterceptor() }
    }

    val interceptorMap = ConcurrentHashMap<String, Interceptor>()

    val name: String
        get() = "CompositePluginInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url.host
        // The lookup is an exact, case-sensitive match on the host string, with no port or path.
        val interceptor = interceptorMap[url]
        return interceptor?.intercept(chain) ?: chain.proceed(chain.request())
    }
}
