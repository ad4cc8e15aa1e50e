/*
 * Sends gateway requests through a NetworkModule proxy and shares one lazily built client
 * instance. send wraps the caller's callback so that each error is also reported as an analytics
 * event. enqueue and execute pass straight to the module, and executeAsync runs execute on the IO
 * dispatcher.
 */
package com.ixbevo.basesdk.network

import com.ixbevo.basesdk.model.AnalyticsEvent
import com.ixbevo.basesdk.module.NetworkModule
import com.ixbevo.basesdk.proxy.ProxyFactory
import com.ixbevo.basesdk.util.EventReporter
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import com.ixbevo.network.gateway.api.GatewayResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor

/**
 * 网络调用客户端
 */
class NetworkClient {
    /**
     * ProxyFactory creates this on first use, not when the client is built.
     */
    val module: NetworkModule by lazy { ProxyFactory.create(NetworkModule::class.java) }
    var requestQueue: ArrayList<Any> = ArrayList()
    val failedRequests: ArrayList<Any> = ArrayList()

    /** Extra interceptors of the SDK's requests, such as the debug build's logger. */
    val interceptors: MutableList<Interceptor> = ArrayList()

    fun <T> send(request: GatewayRequest<T>, callback: GatewayCallback<in T>?) {
        module.enqueueWithCallback(request, object : GatewayCallback<T> {
            // The caller hears of the error first. Then an event with code 100001 is reported,
            // holding the gateway code, the message or "" and the request path, and this happens
            // even when callback is null.
            override fun onError(code: Int, msg: String?, data: String?) {
                callback?.onError(code, msg, data)
                val event = AnalyticsEvent(100001, "request error", "remote", code, msg ?: "")
                event.withPath(request.path)
                EventReporter.report(event)
            }

            override fun onSuccess(data: T) {
                callback?.onSuccess(data)
            }
        })
    }

    companion object {
        /**
         * Renaming the getter keeps it from clashing on the JVM with the explicit getInstance
         * below.
         */
        @get:JvmName("sharedInstance")
        val instance by lazy { NetworkClient() }

        // The name most callers use, from Kotlin and Java alike.
        @JvmStatic
        fun getInstance(): NetworkClient = instance
    }

    fun <T> enqueue(request: GatewayRequest<T>): GatewayResponse<T> {
        return module.enqueue(request)
    }

    fun <T> execute(request: GatewayRequest<T>): GatewayResponse<T> {
        return module.execute(request)
    }

    /** [execute] off the calling thread; the caller suspends until the response is in. */
    suspend fun <T> executeAsync(request: GatewayRequest<T>): GatewayResponse<T> {
        return withContext(Dispatchers.IO) { execute(request) }
    }
}
