package com.dalveren.arch.network

import android.app.Application
import com.google.gson.Gson
import com.dalveren.shopeenetwork.common.NetworkEventReporter
import java.security.KeyStore
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.CookieJar
import okhttp3.Dispatcher
import okhttp3.Interceptor

/**
 * Builds the app's network component. The HTTP side is built here: the shared dispatcher, cookie
 * jar, connection pool, TLS factory (with the trust manager two-way auth gives, when it gives
 * one), the application and network interceptor lists in their order, and the call reports (the
 * event reporter's per-call timings and the log records of [NetworkServiceImpl]). The TCP
 * channel's parts (user manager, route factory, client provider, TCP switch, error tracker, TCP
 * manager, monitor listener, configs, packet factory) belong to the TCP layer and are not used
 * by the HTTP client.
 */
object NetworkServiceFactory {
    @JvmStatic
    fun create(
        application: Application,
        gson: Gson,
        configStore: Any?,
        userManager: Any?,
        routeFactory: Any?,
        clientProvider: Any?,
        tcpEnabled: Boolean,
        errorTracker: Any?,
        tcpManager: Any?,
        monitorListener: Any?,
        networkConfig: Any?,
        packetFactory: Any?,
        networkState: Any?,
        dispatcher: Dispatcher?,
        cookieJar: CookieJar?,
        sslSocketFactory: SSLSocketFactory?,
        trustManager: Any?,
        connectionPool: ConnectionPool?,
        interceptors: List<*>,
        networkInterceptors: List<*>,
        playerConfig: Any?,
        reporter: NetworkEventReporter?
    ): NetworkServiceImpl {
        val builder = okhttp3.OkHttpClient.Builder()
        dispatcher?.let { builder.dispatcher(it) }
        cookieJar?.let { builder.cookieJar(it) }
        connectionPool?.let { builder.connectionPool(it) }
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager as? X509TrustManager ?: defaultTrustManager())
        }
        for (interceptor in interceptors) {
            if (interceptor is Interceptor) builder.addInterceptor(interceptor)
        }
        for (interceptor in networkInterceptors) {
            if (interceptor is Interceptor) builder.addNetworkInterceptor(interceptor)
        }
        return NetworkServiceImpl(builder, reporter)
    }

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
