/*
 * Builds one timing record per OkHttp call from the listener callbacks and reports it once the
 * call ends or fails. callStart creates a CallRecord holding a NetInfo and stores it in the
 * manager's records map, keyed by the call's identity hash code. Every later callback looks the
 * record up through manager.findRecord and does nothing when none is found. Start events stamp
 * times, and end events turn those stamps into durations and byte counts. callEnd or callFailed
 * then runs finishCall, which fills the derived fields and hands the record to ReportClient.
 */
package com.dalveren.luban.module.okhttp.business.eventlistener

import android.os.SystemClock
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.data.CallRecord
import com.dalveren.luban.module.okhttp.business.adapter.DefaultRequestAdapter
import com.dalveren.luban.module.okhttp.business.code.ErrorCodeMapper
import com.dalveren.luban.module.okhttp.business.manager.CallRecordManager
import com.dalveren.luban.module.reporter.ReportClient
import com.dalveren.luban.module.reporter.ReporterType
import com.dalveren.luban.toggle.FeatureToggles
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

private const val TAG = "HTTP_EventListener"

/**
 * Collects per-call network timings from OkHttp events and reports them
 * when the call ends or fails.
 */
class OkHttpEventListener : EventListener() {

    /**
     * Resolved on first use, so the request adapter is not touched until a callback needs a URL,
     * headers or status code.
     */
    val adapter by LazyUtils.lazyValue { DefaultRequestAdapter }
    /**
     * Shared record store. callStart puts records into it, every other callback reads from it, and
     * finishCall removes from it.
     */
    val manager by LazyUtils.lazyValue { CallRecordManager.instance }

    /**
     * Successful completion path: receiveResult 1 marks success, and callEndTime must be set
     * before finishCall, because finishCall derives taskTotalTime from it.
     */
    override fun callEnd(call: Call) {
        try {
            super.callEnd(call)
            // A call with no record (for example, callStart threw before storing one) is ignored
            // here and is never reported.
            val record = manager.findRecord(call) ?: return
            record.netInfo.callEndTime = System.currentTimeMillis()
            record.netInfo.receiveResult = 1
            // finish
            finishCall(call)

            val time = System.currentTimeMillis()
            LLog.info(TAG, "callEnd $time ${System.identityHashCode(call)}")
        } catch (e: Throwable) {
            LLog.info(TAG, "callEnd failed ${e.message}")
        }
    }

    /**
     * Failure path: same as callEnd, but receiveResult is 0 and ErrorCodeMapper.mapError receives
     * the exception together with the call's NetInfo before the record is finished.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        try {
            super.callFailed(call, ioe)
            val record = manager.findRecord(call) ?: return
            ErrorCodeMapper.mapError(ioe, record.netInfo)
            record.netInfo.callEndTime = System.currentTimeMillis()
            record.netInfo.receiveResult = 0
            // finish
            finishCall(call)

            val time = System.currentTimeMillis()
            LLog.error(TAG, "callFailed $time ${System.identityHashCode(call)}")
        } catch (e: Throwable) {
            LLog.error(TAG, "callFailed failed ${e.message}")
        }
    }

    /**
     * Opens the record. queueStartTime is the wall-clock origin that dnsStart and finishCall later
     * subtract from.
     */
    override fun callStart(call: Call) {
        try {
            super.callStart(call)
            val netInfo = NetInfo()
            // FeatureToggles.pageIdFixEnabled selects whether the page id comes from PageUtils or
            // from ActivePageInfo.
            netInfo.pageId = (if (FeatureToggles.pageIdFixEnabled) PageUtils else ActivePageInfo).pageId
            // getIsAppForeground is compared with true, so a false or null answer both give
            // appStatus 0.
            netInfo.appStatus = if (AppForegroundMgr.getIsAppForeground() == true) 1 else 0
            val reqUrl = adapter.getRequestUrl(call.request()).toString()
            netInfo.queueStartTime = System.currentTimeMillis()
            netInfo.requestUrl = reqUrl
            netInfo.method = call.request().method
            val record = CallRecord(netInfo = netInfo)
            // The key is System.identityHashCode(call), the same key finishCall uses to remove the
            // record.
            manager.records.put(System.identityHashCode(call), record)
            val time = System.currentTimeMillis()
            LLog.info(TAG, "callStart: $reqUrl $time ${System.identityHashCode(call)}")
        } catch (e: Throwable) {
            LLog.error(TAG, "callStart failed ${e.message}")
        }
    }

    /**
     * Closes a connect attempt that started in connectStart.
     */
    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        try {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            val record = manager.findRecord(call) ?: return
            // When TLS has started, secureConnectStart has already added the TCP part (connect
            // start up to TLS start) to tcpConnectCost, so it is not added again here. Example:
            // connectStart at uptime 1000 and connectEnd at 1100 with no TLS adds 100.
            if (!record.isSecureStarted) {
                record.netInfo.tcpConnectCost = NetInfo.sanitize(record.netInfo.tcpConnectCost)
                record.netInfo.tcpConnectCost +=
                    SystemClock.uptimeMillis() - record.connectStartUptime
            }

            // connectDuration is accumulated with += rather than assigned, so several connect
            // attempts on one call add together. Here the span is measured in wall-clock time from
            // connectStartTime.
            record.netInfo.connectDuration = NetInfo.sanitize(record.netInfo.connectDuration)
            record.netInfo.connectEndTime = System.currentTimeMillis()
            record.netInfo.connectDuration +=
                record.netInfo.connectEndTime - record.netInfo.connectStartTime
            LLog.info(TAG, "connectEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "connectEnd failed ${e.message}")
        }
    }

    /**
     * Failed connect attempt: it is accumulated like connectEnd, except that connectDuration is
     * measured on the uptime clock from connectStartUptime.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        try {
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
            val record = manager.findRecord(call) ?: return
            if (!record.isSecureStarted) {
                record.netInfo.tcpConnectCost = NetInfo.sanitize(record.netInfo.tcpConnectCost)
                record.netInfo.tcpConnectCost +=
                    SystemClock.uptimeMillis() - record.connectStartUptime
            }

            record.netInfo.connectDuration = NetInfo.sanitize(record.netInfo.connectDuration)
            record.netInfo.connectDuration +=
                SystemClock.uptimeMillis() - record.connectStartUptime
            LLog.info(TAG, "connectFailed ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "connectFailed failed ${e.message}")
        }
    }

    /**
     * Records both an uptime stamp (for the TCP and TLS cost arithmetic) and a wall-clock stamp
     * (for connectDuration). Setting hasNetworkActivity stops finishCall from marking the call as
     * a local cache hit.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        try {
            super.connectStart(call, inetSocketAddress, proxy)
            val record = manager.findRecord(call) ?: return
            record.hasNetworkActivity = true
            record.connectStartUptime = SystemClock.uptimeMillis()
            record.netInfo.connectStartTime = System.currentTimeMillis()
            LLog.info(
                TAG,
                "connectStart: addr=${inetSocketAddress.address.hostAddress} ${System.currentTimeMillis()}"
            )
        } catch (e: Throwable) {
            LLog.error(TAG, "connectStart failed ${e.message}")
        }
    }

    /**
     * The record lookup sits outside the try, so a missing record returns before anything is read
     * from the connection.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        val record = manager.findRecord(call) ?: return
        // Failures while reading protocol, socket address or URL are swallowed without logging,
        // and the counter and queue steps below still run.
        try {
            super.connectionAcquired(call, connection)
            record.netInfo.networkProtocolName = connection.protocol().toString()
            record.netInfo.remoteIP = connection.socket().inetAddress.hostAddress ?: ""
            record.netInfo.remotePort = connection.socket().port
            record.isHttps =
                adapter.getRequestUrl(call.request()).toString().startsWith("https", false)
        } catch (e: Exception) {
        }
        // redirectCount grows by one each time a connection is acquired for this call.
        record.netInfo.redirectCount += 1
        val redirectionCount = record.netInfo.redirectCount

        // Without a DNS lookup, queueDuration is measured here on the uptime clock from
        // queueStartUptime. When dnsStart has run, the value dnsStart computed is kept.
        if (!record.isDnsStarted) {
            record.netInfo.queueDuration =
                SystemClock.uptimeMillis() - record.queueStartUptime
        }
        LLog.info(TAG, "connectionAcquired ${System.currentTimeMillis()}")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        try {
            super.connectionReleased(call, connection)
            LLog.info(TAG, "connectionReleased ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "connectionReleased failed ${e.message}")
        }
    }

    /**
     * Logs resolved addresses as a comma-joined list with a trailing comma. It returns early when
     * AppContextHolder is not initialized.
     */
    fun logDnsAddresses(inetAddressList: List<InetAddress>) {
        if (!AppContextHolder.isInitialized) {
            return
        }
        val sb = StringBuilder()
        inetAddressList.forEach {
            sb.append(it.hostAddress)
            sb.append(",")
        }
        LLog.info(TAG, "dnsEnd: [$sb] ${System.currentTimeMillis()}")
    }

    /**
     * The lookup span is added to domainLookupDuration, so repeated lookups on one call sum up.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        try {
            super.dnsEnd(call, domainName, inetAddressList)
            val record = manager.findRecord(call) ?: return
            record.netInfo.domainLookupDuration = NetInfo.sanitize(record.netInfo.domainLookupDuration)
            record.netInfo.domainLookupEndTime = System.currentTimeMillis()
            record.netInfo.domainLookupDuration +=
                record.netInfo.domainLookupEndTime - record.netInfo.domainLookupStartTime

            logDnsAddresses(inetAddressList)
        } catch (e: Throwable) {
            LLog.error(TAG, "dnsEnd failed ${e.message}")
        }
    }

    /**
     * Marks that DNS ran. finishCall reads the non-zero dnsStartUptime as "connection not reused",
     * and connectionAcquired skips its own queue measurement once isDnsStarted is set.
     */
    override fun dnsStart(call: Call, domainName: String) {
        try {
            super.dnsStart(call, domainName)
            val record = manager.findRecord(call) ?: return

            record.hasNetworkActivity = true
            record.isDnsStarted = true
            record.dnsStartUptime = SystemClock.uptimeMillis()
            record.netInfo.domainLookupStartTime = System.currentTimeMillis()
            // Queue time is the wall-clock gap from callStart to the DNS start. The same instant
            // also becomes fetchStartTime.
            record.netInfo.queueDuration =
                record.netInfo.domainLookupStartTime - record.netInfo.queueStartTime
            record.netInfo.fetchStartTime = record.netInfo.domainLookupStartTime

            LLog.info(TAG, "dnsStart: $domainName ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "dnsStart failed ${e.message}")
        }
    }

    /**
     * A null handshake logs only the event name and time. It returns early when AppContextHolder
     * is not initialized.
     */
    fun logHandshake(handshake: Handshake?) {
        if (!AppContextHolder.isInitialized) {
            return
        }
        val handshakeDesc = StringBuilder()
        if (handshake != null) {
            handshakeDesc.append(": ")
            handshakeDesc.append(handshake.toString())
        }
        LLog.info(TAG, "secureConnectEnd $handshakeDesc ${System.currentTimeMillis()}")
    }

    /**
     * Runs after requestHeadersEnd when there is a body, so its requestEndTime replaces the
     * headers-only value. requestDuration then covers the span from header start to body end.
     */
    override fun requestBodyEnd(call: Call, l: Long) {
        try {
            super.requestBodyEnd(call, l)
            val record = manager.findRecord(call) ?: return

            SystemClock.uptimeMillis()
            record.netInfo.requestEndTime = System.currentTimeMillis()
            record.netInfo.requestDuration =
                record.netInfo.requestEndTime - record.netInfo.requestStartTime
            // The body length reported by OkHttp is added to the header bytes counted in
            // requestHeadersEnd.
            record.netInfo.taskBytesSent += l

            LLog.info(TAG, "requestBodyEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "requestBodyEnd failed ${e.message}")
        }
    }

    override fun requestBodyStart(call: Call) {
        try {
            super.requestBodyStart(call)
            val record = manager.findRecord(call) ?: return
            SystemClock.uptimeMillis()
            record.netInfo.requestBodyStartTime = System.currentTimeMillis()
            LLog.info(TAG, "requestBodyStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "requestBodyStart failed ${e.message}")
        }
    }

    /**
     * Provisional end of the request. For body-less requests this is the final value that
     * responseHeadersStart uses for firstByteDuration.
     */
    override fun requestHeadersEnd(call: Call, request: Request) {
        try {
            super.requestHeadersEnd(call, request)
            val record = manager.findRecord(call) ?: return

            SystemClock.uptimeMillis()
            record.netInfo.requestEndTime = System.currentTimeMillis()
            record.netInfo.requestDuration =
                record.netInfo.requestEndTime - record.netInfo.requestStartTime

            // Header size comes from the adapter's view of the request headers and is added to
            // taskBytesSent.
            record.netInfo.taskBytesSent += adapter.getRequestHeaders(request).byteCount()

            LLog.info(TAG, "requestHeadersEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "requestHeadersEnd failed ${e.message}")
        }
    }

    /**
     * requestStartTime is the origin for requestDuration in both end callbacks.
     */
    override fun requestHeadersStart(call: Call) {
        try {
            super.requestHeadersStart(call)
            val record = manager.findRecord(call) ?: return

            record.hasNetworkActivity = true
            SystemClock.uptimeMillis()
            record.netInfo.requestStartTime = System.currentTimeMillis()
            LLog.info(TAG, "requestHeadersStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "requestHeadersStart failed ${e.message}")
        }
    }

    /**
     * Overwrites the responseEndTime set by responseHeadersEnd, so responseDuration stretches from
     * header start to body end and includes the body size.
     */
    override fun responseBodyEnd(call: Call, l: Long) {
        try {
            super.responseBodyEnd(call, l)
            val record = manager.findRecord(call) ?: return
            record.netInfo.responseEndTime = System.currentTimeMillis()
            record.netInfo.responseDuration =
                record.netInfo.responseEndTime - record.netInfo.responseStartTime
            record.netInfo.taskBytesReceived += l
            LLog.info(TAG, "responseBodyEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "responseBodyEnd failed ${e.message}")
        }
    }

    override fun responseBodyStart(call: Call) {
        try {
            super.responseBodyStart(call)
            val record = manager.findRecord(call) ?: return
            SystemClock.uptimeMillis()
            record.netInfo.responseBodyStartTime = System.currentTimeMillis()
            LLog.info(TAG, "responseBodyStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "responseBodyStart failed ${e.message}")
        }
    }

    /**
     * Counts the header bytes and takes the status code from the adapter. It sets a provisional
     * response end that responseBodyEnd replaces when a body is read.
     */
    override fun responseHeadersEnd(call: Call, response: Response) {
        try {
            super.responseHeadersEnd(call, response)
            val record = manager.findRecord(call) ?: return
            record.netInfo.taskBytesReceived += adapter.getResponseHeaders(response).byteCount()
            record.netInfo.statusCode = adapter.getResponseCode(response)
            record.netInfo.responseEndTime = System.currentTimeMillis()
            record.netInfo.responseDuration =
                record.netInfo.responseEndTime - record.netInfo.responseStartTime
            LLog.info(TAG, "responseHeadersEnd ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "responseHeadersEnd failed ${e.message}")
        }
    }

    /**
     * firstByteDuration is the gap between the last request write (headers or body) and the
     * arrival of response headers. Example: requestEndTime 500 and responseStartTime 620 give 120.
     */
    override fun responseHeadersStart(call: Call) {
        try {
            super.responseHeadersStart(call)
            val record = manager.findRecord(call) ?: return
            SystemClock.uptimeMillis()
            record.netInfo.responseStartTime = System.currentTimeMillis()
            record.netInfo.firstByteDuration =
                record.netInfo.responseStartTime - record.netInfo.requestEndTime
            LLog.info(TAG, "responseHeadersStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "responseHeadersStart failed ${e.message}")
        }
    }

    /**
     * The TLS span is accumulated from secureConnectionStartTime, so repeated handshakes on one
     * call add together.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        try {
            super.secureConnectEnd(call, handshake)
            val record = manager.findRecord(call) ?: return
            record.netInfo.secureConnectDuration =
                NetInfo.sanitize(record.netInfo.secureConnectDuration)
            record.netInfo.secureConnectionEndTime = System.currentTimeMillis()
            record.netInfo.secureConnectDuration +=
                record.netInfo.secureConnectionEndTime - record.netInfo.secureConnectionStartTime
            logHandshake(handshake)
        } catch (e: Throwable) {
            LLog.error(TAG, "secureConnectEnd failed ${e.message}")
        }
    }

    /**
     * Sets isSecureStarted so that connectEnd and connectFailed skip their TCP cost. The TCP part
     * is instead closed here, measured up to the TLS start. Example: connect at uptime 1000 and
     * TLS start at 1040 add 40.
     */
    override fun secureConnectStart(call: Call) {
        try {
            super.secureConnectStart(call)
            val record = manager.findRecord(call) ?: return

            record.isSecureStarted = true
            record.secureStartUptime = SystemClock.uptimeMillis()
            record.netInfo.tcpConnectCost = NetInfo.sanitize(record.netInfo.tcpConnectCost)
            record.netInfo.tcpConnectCost += (record.secureStartUptime - record.connectStartUptime)
            record.netInfo.secureConnectionStartTime = System.currentTimeMillis()

            LLog.info(TAG, "secureConnectStart ${System.currentTimeMillis()}")
        } catch (e: Throwable) {
            LLog.error(TAG, "secureConnectStart failed ${e.message}")
        }
    }

    /**
     * Fills the derived fields of the call's record and reports it once the call is over.
     */
    fun finishCall(call: Call) {
        // Runs only from callEnd or callFailed, after callEndTime is set.
        val record = manager.findRecord(call) ?: return
        // Total time is the wall-clock span from callStart to the end stamp.
        record.netInfo.taskTotalTime =
            record.netInfo.callEndTime - record.netInfo.queueStartTime
        record.netInfo.networkFramework = "apmokhttp"
        record.netInfo.recordType = "http"
        record.netInfo.domain = try {
            // host part ends at the first '/' after the scheme
            val endIndex = record.netInfo.requestUrl.indexOf('/', 8)
            if (record.netInfo.requestUrl.startsWith("https")) {
                record.netInfo.requestUrl.substring(8, endIndex)
            } else if (record.netInfo.requestUrl.startsWith("http")) {
                record.netInfo.requestUrl.substring(7, endIndex)
            } else record.netInfo.requestUrl
        } catch (t: Throwable) {
            ""
        }
        // isHttps is recomputed from the stored URL, so it is set even when connectionAcquired
        // never ran.
        record.isHttps = record.netInfo.requestUrl.startsWith("https")
        // No connect, DNS or header-write event means nothing went to the network, so the call is
        // marked as a local cache result.
        record.netInfo.localCache = if (record.hasNetworkActivity) 0 else 1
        // dnsStartUptime still at 0L means dnsStart never ran for this record, and the call is
        // then counted as reusing a connection.
        record.netInfo.reusedConnection = if (record.dnsStartUptime == 0L) 1 else 0
        record.netInfo.secureConnection = if (record.isSecureStarted || record.isHttps) 1 else 0

        // Locks on this listener instance while isFinished is set and shouldReport is checked.
        // Removal and reporting happen only when shouldReport is true; otherwise the record stays
        // in the map.
        synchronized(this) {
            record.isFinished = true
            if (record.shouldReport) {
                manager.records.remove(System.identityHashCode(call))
                // Only an explicit false blocks the report, so a null reportConfig still reports.
                if (AppInfoHolder.reportConfig?.isInnerReportEnabled() == false) {
                    LLog.info(TAG, "report inner is Disable")
                } else {
                    ReportClient.report(record.netInfo, false, ReporterType.INNER_REPORTER)
                }
            }
        }
    }
}
