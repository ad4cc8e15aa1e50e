package com.dalnezo.spp

import android.content.Context
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.network.gateway.api.Gateway
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.Request2
import com.ixbevo.network.gateway.api.Response2
import okhttp3.CookieJar
import okhttp3.Interceptor

/** The pay SDK's gateway as a test sees it: each request's path is kept and [answer] gives its outcome. */
class AnsweringGateway(private val answer: (GatewayCallback<Any?>?) -> Unit) : NetworkModule {
    val paths = ArrayList<String>()

    override fun initialize(context: Context) {}
    override fun createClient(cookieJar: CookieJar): Gateway = throw UnsupportedOperationException()
    override fun createInterceptor(): Interceptor = throw UnsupportedOperationException()
    override fun <T> execute(request: Request2<T>): Response2<T> = throw UnsupportedOperationException()
    override fun <T> enqueue(request: Request2<T>): Response2<T> = throw UnsupportedOperationException()
    override fun <T> enqueueWithCallback(request: Request2<T>, callback: GatewayCallback<T>?) {
        paths.add(request.path)
        @Suppress("UNCHECKED_CAST")
        answer(callback as GatewayCallback<Any?>?)
    }
}
