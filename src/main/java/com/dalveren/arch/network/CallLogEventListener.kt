package com.dalveren.arch.network

import com.dalveren.shopeenetwork.common.NetworkEventReporter
import com.dalveren.shopeenetwork.common.NetworkLogListener
import com.dalveren.shopeenetwork.okhttp.eventlistener.NetworkEventListener
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Times one call (wall-clock milliseconds) and, when it ends or fails, hands its log record (a
 * JSON object with the keys the network log listeners read) to each listener. Every event is
 * also passed on to [next], the event reporter's own per-call listener, when there is one.
 */
class CallLogEventListener(
    private val listeners: List<NetworkLogListener>,
    private val next: EventListener?
) : EventListener() {
    private var callStart = 0L
    private var dnsStart = 0L
    private var dnsEnd = 0L
    private var connectStart = 0L
    private var connectEnd = 0L
    private var secureStart = 0L
    private var secureEnd = 0L
    private var requestStart = 0L
    private var requestBodyStart = 0L
    private var requestEnd = 0L
    private var responseStart = 0L
    private var responseBodyStart = 0L
    private var responseEnd = 0L
    private var bytesSent = 0L
    private var bytesReceived = 0L
    private var statusCode = -1
    private var protocol: Protocol? = null
    private var tlsVersion: String? = null
    private var remoteIp: String? = null
    private var remotePort = -1
    private var reused = 1

    private fun now() = System.currentTimeMillis()

    override fun callStart(call: Call) {
        callStart = now()
        next?.callStart(call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStart = now()
        next?.dnsStart(call, domainName)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsEnd = now()
        next?.dnsEnd(call, domainName, inetAddressList)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStart = now()
        reused = 0
        next?.connectStart(call, inetSocketAddress, proxy)
    }

    override fun secureConnectStart(call: Call) {
        secureStart = now()
        next?.secureConnectStart(call)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        secureEnd = now()
        tlsVersion = handshake?.tlsVersion?.javaName
        next?.secureConnectEnd(call, handshake)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectEnd = now()
        next?.connectEnd(call, inetSocketAddress, proxy, protocol)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        protocol = connection.protocol()
        val address = connection.socket().inetAddress
        remoteIp = address?.hostAddress
        remotePort = connection.socket().port
        next?.connectionAcquired(call, connection)
    }

    override fun requestHeadersStart(call: Call) {
        requestStart = now()
        next?.requestHeadersStart(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        requestEnd = now()
        next?.requestHeadersEnd(call, request)
    }

    override fun requestBodyStart(call: Call) {
        requestBodyStart = now()
        next?.requestBodyStart(call)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        requestEnd = now()
        bytesSent = byteCount
        next?.requestBodyEnd(call, byteCount)
    }

    override fun responseHeadersStart(call: Call) {
        responseStart = now()
        next?.responseHeadersStart(call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        statusCode = response.code
        next?.responseHeadersEnd(call, response)
    }

    override fun responseBodyStart(call: Call) {
        responseBodyStart = now()
        next?.responseBodyStart(call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        responseEnd = now()
        bytesReceived = byteCount
        next?.responseBodyEnd(call, byteCount)
    }

    override fun callEnd(call: Call) {
        next?.callEnd(call)
        report(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        next?.callFailed(call, ioe)
        report(call)
    }

    /** The log record of the call, with the times and sizes seen so far (0 for a step that never ran). */
    fun record(call: Call, callEnd: Long): JSONObject {
        val url = call.request().url
        return JSONObject()
            .put("statusCode", statusCode)
            .put("requestURL", url.toString())
            .put("domain", url.host)
            .put("method", call.request().method)
            .put("remoteIP", remoteIp ?: "")
            .put("remotePort", remotePort)
            .put("networkProtocolName", protocol?.toString() ?: "")
            .put("TLSVersion", tlsVersion ?: "")
            .put("fetchStartTime", callStart)
            .put("queueStartTime", callStart)
            .put("domainLookupStartTime", dnsStart)
            .put("domainLookupEndTime", dnsEnd)
            .put("domainLookupDuration", if (dnsStart > 0) dnsEnd - dnsStart else 0)
            .put("connectStartTime", connectStart)
            .put("connectEndTime", connectEnd)
            .put("connectDuration", if (connectStart > 0) connectEnd - connectStart else 0)
            .put("secureConnectionStartTime", secureStart)
            .put("secureConnectionEndTime", secureEnd)
            .put("secureConnectDuration", if (secureStart > 0) secureEnd - secureStart else 0)
            .put("requestStartTime", requestStart)
            .put("requestBodyStartTime", requestBodyStart)
            .put("requestEndTime", requestEnd)
            .put("responseStartTime", responseStart)
            .put("responseBodyStartTime", responseBodyStart)
            .put("responseEndTime", responseEnd)
            .put("firstByteDuration", if (responseStart > 0 && requestEnd > 0) responseStart - requestEnd else 0)
            .put("callEndTime", callEnd)
            .put("taskTotalTime", callEnd - callStart)
            .put("taskBytesSent", bytesSent)
            .put("taskBytesReceived", bytesReceived)
            .put("reusedConnection", reused)
            .put("secureConnection", if (url.isHttps) 1 else 0)
    }

    private fun report(call: Call) {
        if (listeners.isEmpty()) return
        val log = record(call, now()).toString()
        for (listener in listeners) {
            listener.onNetworkLog(log)
        }
    }

    companion object {
        /** A new listener for each call, over the given log listeners and (when set) the reporter's per-call timings. */
        fun factory(listeners: List<NetworkLogListener>, reporter: NetworkEventReporter? = null) =
            EventListener.Factory { CallLogEventListener(listeners, reporter?.let { NetworkEventListener(it.config, it) }) }
    }
}
