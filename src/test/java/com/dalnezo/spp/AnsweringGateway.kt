package com.dalnezo.spp

import android.content.Context
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.network.gateway.api.Gateway
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.api.GatewayResponse
import okhttp3.CookieJar
import okhttp3.Interceptor

/** The pay SDK's gateway as a test sees it: each request's path is kept and [answer] gives its outcome. */
class AnsweringGateway(private val answer: (GatewayCallback<Any?>?) -> Unit) : NetworkModule {
    val paths = ArrayList<String>()

    override fun initialize(context: Context) {}
    override fun createClient(cookieJar: CookieJar): Gateway = throw UnsupportedOperationException()
    override fun createInterceptor(): Interceptor = throw UnsupportedOperationException()
    override fun <T> execute(request: GatewayRequest<T>): GatewayResponse<T> = throw UnsupportedOperationException()
    override fun <T> enqueue(request: GatewayRequest<T>): GatewayResponse<T> = throw UnsupportedOperationException()
    override fun <T> enqueueWithCallback(request: GatewayRequest<T>, callback: GatewayCallback<T>?) {
        paths.add(request.path)
        @Suppress("UNCHECKED_CAST")
        answer(callback as GatewayCallback<Any?>?)
    }
}
