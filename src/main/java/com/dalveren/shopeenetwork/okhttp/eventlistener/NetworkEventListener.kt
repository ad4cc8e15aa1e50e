package com.dalveren.shopeenetwork.okhttp.eventlistener

import android.os.SystemClock
import com.dalveren.shopeenetwork.common.AptLogConfig
import com.dalveren.shopeenetwork.common.NetworkEventReporter
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Response

/**
 * Times one OkHttp call (DNS, connect, TLS, the whole call) and, when the reporter is enabled,
 * reports the timings once the call ends or fails, under "okhttp_call" with the url, the status
 * code or error, and the device id.
 */
class NetworkEventListener(
    private val config: AptLogConfig?,
    private val reporter: NetworkEventReporter,
) : EventListener() {

    private var callStart = 0L
    private var dnsStart = 0L
    private var dnsCost = -1L
    private var connectStart = 0L
    private var connectCost = -1L
    private var tlsStart = 0L
    private var tlsCost = -1L
    private var code = -1

    override fun callStart(call: Call) {
        callStart = SystemClock.elapsedRealtime()
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStart = SystemClock.elapsedRealtime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsCost = SystemClock.elapsedRealtime() - dnsStart
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStart = SystemClock.elapsedRealtime()
    }

    override fun secureConnectStart(call: Call) {
        tlsStart = SystemClock.elapsedRealtime()
    }

    override fun secureConnectEnd(call: Call, handshake: okhttp3.Handshake?) {
        tlsCost = SystemClock.elapsedRealtime() - tlsStart
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectCost = SystemClock.elapsedRealtime() - connectStart
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        code = response.code
    }

    override fun callEnd(call: Call) {
        report(call, null)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        report(call, ioe)
    }

    private fun report(call: Call, error: IOException?) {
        if (!reporter.isEnabled()) return
        val content = HashMap<String, String>()
        content["url"] = call.request().url.toString()
        content["cost"] = (SystemClock.elapsedRealtime() - callStart).toString()
        content["dns_cost"] = dnsCost.toString()
        content["connect_cost"] = connectCost.toString()
        content["tls_cost"] = tlsCost.toString()
        content["code"] = code.toString()
        if (error != null) content["error"] = error.toString()
        content["device_id"] = reporter.deviceId ?: ""
        if (config != null) content["diagnosis_enabled"] = config.isDiagnosisEnabled.toString()
        reporter.reportBci("okhttp_call", content)
    }
}
