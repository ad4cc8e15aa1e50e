package com.dalveren.luban.module.data

import android.os.SystemClock
import com.dalveren.luban.api.network.okhttp.data.NetInfo

/**
 * One network call in flight: the [netInfo] that is reported when it ends, and the uptime marks
 * and flags that its phases leave for the ones after them.
 */
class CallRecord(val netInfo: NetInfo) {
    /** When the call was queued (uptime millis). */
    val queueStartUptime: Long = SystemClock.uptimeMillis()
    var dnsStartUptime: Long = 0L
    var connectStartUptime: Long = 0L
    var secureStartUptime: Long = 0L
    var isDnsStarted = false
    var isSecureStarted = false
    var isHttps = false
    /** Whether any DNS, connect or request event happened (else the call was served from cache). */
    var hasNetworkActivity = false
    var isFinished = false
    /** Whether the call is reported when it ends. */
    var shouldReport = true
}
