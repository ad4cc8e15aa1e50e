/*
 * Turns each network log entry, handed to onNetworkLog as a JSON string, into a NetInfo record and
 * reports it to the HTTP tracker from LuBanMgr. The JSON fields are copied first. Then device and
 * app state is added: network status, background flag, page id, session length, power-save mode,
 * IP stack type and dispatcher limits. Per-request values kept in NetworkCaches under the raw
 * request ID are then taken and removed, before that ID gets a sequence suffix. Unrecorded
 * timestamps are set to -1. Slow or failing requests feed the shared NetworkSpeedAlarm singleton,
 * whose slowCount and time window persist across calls.
 */
package com.dalveren.app.network.eventlistener

import android.os.PowerManager
import android.os.SystemClock
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.status.NetworkStatusMonitor
import com.dalveren.app.network.util.DispatcherSettings
import com.dalveren.app.network.util.DnsResolver
import com.dalveren.app.network.util.NetworkCaches
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.react.sdk.ReactSdkUtils
import com.dalveren.shopeenetwork.common.NetworkLogListener
import org.json.JSONObject

class NetworkMetricsListener : NetworkLogListener {
    /**
     * Shared singleton alarm. Its slowCount decides later whether this request is tested for
     * slowness or just stamped with the alarm's bandwidth.
     */
    val alarm: NetworkSpeedAlarm
    init {
        alarm = NetworkSpeedAlarm.Holder.INSTANCE
    }

    override fun onNetworkLog(logData: String) {
        val netInfo = NetInfo()

        // Stays null when logData is not valid JSON. NetInfo then keeps its defaults and the
        // cronetFlag step is skipped, but every other step still runs.
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(logData)
        } catch (ignored: Exception) {
        }

        if (jsonObject != null) {
            // Missing keys fall back as follows: statusCode, remotePort and responseDuration to
            // -1; baseNetworkFramework and resolutionMode to "0"; interceptorsInfo to "Null".
            // Other keys fall back to the optInt/optLong/optString defaults of 0 or "".
            netInfo.statusCode = jsonObject.optInt("statusCode", -1)
            netInfo.remotePort = jsonObject.optInt("remotePort", -1)
            netInfo.queueStartTime = jsonObject.optLong("queueStartTime")
            netInfo.requestUrl = jsonObject.optString("requestURL")
            netInfo.domain = jsonObject.optString("domain")
            // Overwritten later by the value cached in NetworkCaches.resourceTypes, or by "" if
            // none is cached.
            netInfo.resourceType = jsonObject.optString(RESOURCE_TYPE)
            netInfo.requestStartTime = jsonObject.optLong("requestStartTime")
            netInfo.requestBodyStartTime = jsonObject.optLong("requestBodyStartTime")
            netInfo.requestEndTime = jsonObject.optLong("requestEndTime")
            netInfo.connectStartTime = jsonObject.optLong("connectStartTime")
            netInfo.connectEndTime = jsonObject.optLong("connectEndTime")
            netInfo.connectDuration = jsonObject.optLong("connectDuration")
            netInfo.secureConnectionStartTime = jsonObject.optLong("secureConnectionStartTime")
            netInfo.secureConnectionEndTime = jsonObject.optLong("secureConnectionEndTime")
            netInfo.secureConnectDuration = jsonObject.optLong("secureConnectDuration")
            netInfo.tcpConnectCost = jsonObject.optLong("tcpConnectCost")
            netInfo.domainLookupStartTime = jsonObject.optLong("domainLookupStartTime")
            netInfo.domainLookupEndTime = jsonObject.optLong("domainLookupEndTime")
            netInfo.domainLookupDuration = jsonObject.optLong("domainLookupDuration")
            netInfo.queueDuration = jsonObject.optLong("queueDuration")
            netInfo.fetchStartTime = jsonObject.optLong("fetchStartTime")
            netInfo.callEndTime = jsonObject.optLong("callEndTime")
            netInfo.networkProtocolName = jsonObject.optString("networkProtocolName")
            netInfo.baseNetworkFramework = jsonObject.optString("baseNetworkFramework", "0")
            netInfo.remoteIP = jsonObject.optString("remoteIP")
            netInfo.sourceID = jsonObject.optString("SourceId")
            netInfo.method = jsonObject.optString("method")
            netInfo.TLSVersion = jsonObject.optString("TLSVersion")
            netInfo.responseStartTime = jsonObject.optLong("responseStartTime")
            netInfo.responseBodyStartTime = jsonObject.optLong("responseBodyStartTime")
            netInfo.firstByteDuration = jsonObject.optLong("firstByteDuration")
            netInfo.responseEndTime = jsonObject.optLong("responseEndTime")
            netInfo.taskTotalTime = jsonObject.optLong("taskTotalTime")
            netInfo.taskBytesSent = jsonObject.optLong("taskBytesSent")
            netInfo.taskBytesReceived = jsonObject.optLong("taskBytesReceived")
            netInfo.localCache = jsonObject.optInt("localCache")
            netInfo.reusedConnection = jsonObject.optInt("reusedConnection")
            netInfo.secureConnection = jsonObject.optInt("secureConnection")
            // Overwritten later by the cached redirect count, or by 0 if none is cached.
            netInfo.redirectCount = jsonObject.optInt("redirectCount")
            netInfo.resolutionMode = jsonObject.optString("resolutionMode", "0")
            netInfo.errorCause = jsonObject.optString("errorCause")
            netInfo.errorMessage = jsonObject.optString("errorMessage")
            netInfo.errorCode = jsonObject.optInt("errorCode")
            // The raw ID read here is the key for the three NetworkCaches lookups below, so those
            // lookups must run before the ";seq=" suffix is added.
            netInfo.requestID = jsonObject.optString("requestID")
            netInfo.responseDuration = jsonObject.optLong("responseDuration", -1)
            netInfo.interceptorsInfo = jsonObject.optString("interceptorCost", "Null")
        }

        try {
            val netStatus = NetworkStatusMonitor.currentStatus()
            // If the monitor throws, networkStatus stays unset and the empty check below supplies
            // a value.
            netInfo.networkStatus = netStatus.toString() + ""
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(netInfo.networkStatus)) {
            netInfo.networkStatus = "4"
        }

        // appStatus is 0 when the lifecycle manager reports foreground and 1 when it reports
        // background.
        if (!ShopeeApplication.getInstance().appComponent!!
                .appLifeCycleManager().background) {
            netInfo.appStatus = 0
        } else {
            netInfo.appStatus = 1
        }
        // For framework "4", durations from the nested "uptimeStamps" JSON replace the top-level
        // ones only when positive. For example, a nested queueDuration of 0 keeps the top-level
        // value, while a responseEndTime of 350 and a responseStartTime of 120 give a
        // responseDuration of 230. Any parse failure skips all of these replacements.
        if (netInfo.baseNetworkFramework == "4") {
            try {
                val logJson = JSONObject(logData)
                val uptimeObject = JSONObject(logJson.optString("uptimeStamps"))
                val queueDuration = uptimeObject.optLong("queueDuration")
                val dnsDuration = uptimeObject.optLong("domainLookupDuration")
                val conDuration = uptimeObject.optLong("connectDuration")
                val secureConDuration = uptimeObject.optLong("secureConnectDuration")
                val byteDuration = uptimeObject.optLong("firstByteDuration")
                val responseDuration = uptimeObject.optLong("responseEndTime") - uptimeObject.optLong("responseStartTime")
                val taskTotalDuration = uptimeObject.optLong("taskTotalTime")

                if (queueDuration > 0) {
                    netInfo.queueDuration = queueDuration
                }

                if (dnsDuration > 0) {
                    netInfo.domainLookupDuration = dnsDuration
                }
                if (conDuration > 0) {
                    netInfo.connectDuration = conDuration
                }
                if (secureConDuration > 0) {
                    netInfo.secureConnectDuration = secureConDuration
                }
                if (byteDuration > 0) {
                    netInfo.firstByteDuration = byteDuration
                }
                if (responseDuration > 0) {
                    netInfo.responseDuration = responseDuration
                }
                if (taskTotalDuration > 0) {
                    netInfo.taskTotalTime = taskTotalDuration
                }
            } catch (e: Exception) {
            }
        }
        // A feature toggle chooses which page tracker supplies the page id.
        netInfo.pageId = if (FeatureToggles.useActivePageInfo)
            ActivePageInfo.pageId
        else
            PageUtils.pageId
        // Both values come from the uptime clock, so the difference is the time elapsed since
        // launch on that clock.
        netInfo.sessionDuration = SystemClock.uptimeMillis() - LaunchTimeProvider.LAUNCH_UPTIME_MILLS
        var isPowerSave = false
        // Any exception is logged and leaves isPowerSave false, so powerSaveMode is reported as
        // "n".
        try {
            if (androidx.appcompat.g.w == null) androidx.appcompat.g.w = ShopeeApplication.getInstance().getSystemService("power") as PowerManager
            val powermgr = androidx.appcompat.g.w
            isPowerSave = powermgr?.isPowerSaveMode ?: false
        } catch (t: Exception) {
            AppLogger.logException(t)
        }

        netInfo.powerSaveMode = (if (isPowerSave) "y" else "n")

        netInfo.IPVersion = DnsResolver.getIpStackType().toString()
        // Format is "OkHttp;<maxThreadsPerHost>_<maxThreads>;<retryLimit>;;isCrucial=false;". For
        // example, 5, 64 and 3 give "OkHttp;5_64;3;;isCrucial=false;". The cronetFlag is appended
        // after the final ";".
        netInfo.networkFramework = "OkHttp" +
                ";" +
                DispatcherSettings.getMaxThreadsPerHost() +
                "_" +
                DispatcherSettings.getMaxThreads() +
                ";" +
                ReactSdkUtils.retryLimit +
                ";" + ";isCrucial=false;"

        // Cached per-request values are consumed once and removed
        val typeRequestId = netInfo.requestID
        // A request with no cache entry gets "", which replaces any resourceType parsed from the
        // JSON.
        val resourceTypes = NetworkCaches.resourceTypes
        val resourceType = resourceTypes[typeRequestId] ?: ""
        resourceTypes.remove(typeRequestId)
        netInfo.resourceType = resourceType

        val redirectRequestId = netInfo.requestID
        val redirectCounts = NetworkCaches.redirectCounts
        val redirectCount = redirectCounts[redirectRequestId] ?: 0
        redirectCounts.remove(redirectRequestId)
        netInfo.redirectCount = redirectCount

        val extraRequestId = netInfo.requestID
        val extraResponseInfos = NetworkCaches.extraResponseInfos
        val extraResponseInfo = extraResponseInfos[extraRequestId] ?: ""
        extraResponseInfos.remove(extraRequestId)
        netInfo.extraResponseInfo = extraResponseInfo

        // A global counter is appended to the ID. With ID "abc" and a counter of 7, the result is
        // "abc;seq=7" and the counter becomes 8. The counter is reset to 0 when it reaches
        // 2147483646, so the post-increment stays within Int range.
        val requestIdPrefix = netInfo.requestID + ";seq="
        if (NetworkCaches.retryCount == 2147483646) {
            NetworkCaches.retryCount = 0
        }
        netInfo.requestID = requestIdPrefix + NetworkCaches.retryCount++
        if (jsonObject != null) {
            // Appended only when the log parsed as JSON; a missing flag appends "".
            val cronetRecord = jsonObject.optString("cronetFlag")
            netInfo.networkFramework = netInfo.networkFramework + cronetRecord
        }

        // A timestamp of 0 is reported as -1. Missing keys parse to 0, so they also end up as -1.
        netInfo.fetchStartTime = if (netInfo.fetchStartTime == 0L) -1L else netInfo.fetchStartTime
        netInfo.domainLookupStartTime = if (netInfo.domainLookupStartTime == 0L) -1L else netInfo.domainLookupStartTime
        netInfo.domainLookupEndTime = if (netInfo.domainLookupEndTime == 0L) -1L else netInfo.domainLookupEndTime
        netInfo.connectStartTime = if (netInfo.connectStartTime == 0L) -1L else netInfo.connectStartTime
        netInfo.connectEndTime = if (netInfo.connectEndTime == 0L) -1L else netInfo.connectEndTime
        netInfo.secureConnectionStartTime = if (netInfo.secureConnectionStartTime == 0L) -1L else netInfo.secureConnectionStartTime
        netInfo.secureConnectionEndTime = if (netInfo.secureConnectionEndTime == 0L) -1L else netInfo.secureConnectionEndTime
        netInfo.requestStartTime = if (netInfo.requestStartTime == 0L) -1L else netInfo.requestStartTime
        netInfo.requestEndTime = if (netInfo.requestEndTime == 0L) -1L else netInfo.requestEndTime
        netInfo.callEndTime = if (netInfo.callEndTime == 0L) -1L else netInfo.callEndTime
        netInfo.responseStartTime = if (netInfo.responseStartTime == 0L) -1L else netInfo.responseStartTime
        netInfo.responseEndTime = if (netInfo.responseEndTime == 0L) -1L else netInfo.responseEndTime

        // The literal text "null" is cleared to an empty string.
        netInfo.TLSVersion = if (netInfo.TLSVersion == "null")
            "" else
            netInfo.TLSVersion
        // An empty bandwidth is reported as "-1" unless the alarm branch below replaces it.
        netInfo.networkBandwidth = if (netInfo.networkBandwidth.isEmpty())
            "-1" else
            netInfo.networkBandwidth

        // A response served from local cache with no status code is reported as 200.
        if (netInfo.statusCode == -1 && netInfo.localCache == 1) {
            netInfo.statusCode = 200
        }

        // While slowCount is non-zero, each request is stamped with the alarm's current bandwidth
        // and is not tested for slowness.
        if (alarm.slowCount.get() != 0) {
            netInfo.networkBandwidth = NetworkSpeedAlarm.Holder.INSTANCE.bandwidth.toString()
        } else {
            // A failing request counts as slow only when taskTotalTime exceeds 30000. Otherwise, a
            // request is slow if its first byte took over 1000, or if its response span exceeded
            // 100 and integer bytes-per-span fell below 50. For example, 4000 bytes over a span of
            // 200 gives 20, which is slow. The span check also rules out division by zero.
            val hasError = netInfo.errorCode != 0
            val slowFirstByte = netInfo.firstByteDuration > 1000L
            val slowDownload = netInfo.responseStartTime > 0L && netInfo.responseEndTime > 0L &&
                    netInfo.responseEndTime - netInfo.responseStartTime > 100L &&
                    netInfo.taskBytesReceived / (netInfo.responseEndTime - netInfo.responseStartTime) < 50L
            val isSlow = if (hasError) netInfo.taskTotalTime > 30000L else slowFirstByte || slowDownload
            if (isSlow) {
                // The first slow request opens a 60s observation window
                if (alarm.slowCount.getAndIncrement() == 0) {
                    val now = SystemClock.elapsedRealtime()
                    alarm.startTime = now
                    alarm.endTime = now + 60000L
                    alarm.handler.sendEmptyMessage(1)
                }
            }
        }

        // Any Throwable from the tracker lookup or the report is swallowed, so logging never
        // propagates a failure to the network stack.
        try {
            val apm = LuBanMgr.getHttpTracker()
            netInfo.recordType = "http"
            apm.networkModuleApi?.reportNetworkData(netInfo, false)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Left empty; the only field is a reference to the shared alarm singleton, which this listener
     * does not release.
     */
    override fun onRelease() {
    }

    companion object {
        /**
         * JSON key for the resourceType field read in onNetworkLog.
         */
        private val RESOURCE_TYPE: String = "resourceType"
    }
}
