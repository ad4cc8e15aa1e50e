package com.dalveren.luban.inner

import com.dalveren.luban.module.okhttp.business.eventlistener.OkHttpEventListener
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Wraps the app's OkHttp event listener factory: each call gets the app's own listener and the
 * monitor's OkHttpEventListener, and every event goes to both (the app's first).
 */
class LuBanEventListenerFactory(private val delegate: EventListener.Factory) : EventListener.Factory {

    override fun create(call: Call): EventListener =
        BothListeners(delegate.create(call), OkHttpEventListener())

    private class BothListeners(private val first: EventListener, private val second: EventListener) : EventListener() {
        private inline fun each(event: (EventListener) -> Unit) {
            event(first)
            event(second)
        }

        override fun callStart(call: Call) = each { it.callStart(call) }
        override fun proxySelectStart(call: Call, url: HttpUrl) = each { it.proxySelectStart(call, url) }
        override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) = each { it.proxySelectEnd(call, url, proxies) }
        override fun dnsStart(call: Call, domainName: String) = each { it.dnsStart(call, domainName) }
        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
            each { it.dnsEnd(call, domainName, inetAddressList) }
        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
            each { it.connectStart(call, inetSocketAddress, proxy) }
        override fun secureConnectStart(call: Call) = each { it.secureConnectStart(call) }
        override fun secureConnectEnd(call: Call, handshake: Handshake?) = each { it.secureConnectEnd(call, handshake) }
        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
            each { it.connectEnd(call, inetSocketAddress, proxy, protocol) }
        override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) =
            each { it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }
        override fun connectionAcquired(call: Call, connection: Connection) = each { it.connectionAcquired(call, connection) }
        override fun connectionReleased(call: Call, connection: Connection) = each { it.connectionReleased(call, connection) }
        override fun requestHeadersStart(call: Call) = each { it.requestHeadersStart(call) }
        override fun requestHeadersEnd(call: Call, request: Request) = each { it.requestHeadersEnd(call, request) }
        override fun requestBodyStart(call: Call) = each { it.requestBodyStart(call) }
        override fun requestBodyEnd(call: Call, byteCount: Long) = each { it.requestBodyEnd(call, byteCount) }
        override fun requestFailed(call: Call, ioe: IOException) = each { it.requestFailed(call, ioe) }
        override fun responseHeadersStart(call: Call) = each { it.responseHeadersStart(call) }
        override fun responseHeadersEnd(call: Call, response: Response) = each { it.responseHeadersEnd(call, response) }
        override fun responseBodyStart(call: Call) = each { it.responseBodyStart(call) }
        override fun responseBodyEnd(call: Call, byteCount: Long) = each { it.responseBodyEnd(call, byteCount) }
        override fun responseFailed(call: Call, ioe: IOException) = each { it.responseFailed(call, ioe) }
        override fun callEnd(call: Call) = each { it.callEnd(call) }
        override fun callFailed(call: Call, ioe: IOException) = each { it.callFailed(call, ioe) }
        override fun canceled(call: Call) = each { it.canceled(call) }
        override fun satisfactionFailure(call: Call, response: Response) = each { it.satisfactionFailure(call, response) }
        override fun cacheHit(call: Call, response: Response) = each { it.cacheHit(call, response) }
        override fun cacheMiss(call: Call) = each { it.cacheMiss(call) }
        override fun cacheConditionalHit(call: Call, cachedResponse: Response) = each { it.cacheConditionalHit(call, cachedResponse) }
    }
}
