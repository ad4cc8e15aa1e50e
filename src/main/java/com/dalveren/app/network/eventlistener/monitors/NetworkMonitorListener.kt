package com.dalveren.app.network.eventlistener.monitors

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.shopeenetwork.common.NetworkLogListener
import org.json.JSONObject

/**
 * The request monitor: writes one line per finished request to the app log (method, URL, status
 * code, or -1 when no answer came, and total time), beside the metrics listener that reports the
 * same record to the performance monitor.
 */
class NetworkMonitorListener : NetworkLogListener {
    override fun onNetworkLog(logData: String) {
        // A record that is not JSON is not logged.
        val json = try {
            JSONObject(logData)
        } catch (e: Exception) {
            return
        }
        val line = StringBuilder("network ")
            .append(json.optString("method")).append(' ')
            .append(json.optString("requestURL"))
            .append(" status=").append(json.optInt("statusCode", -1))
            .append(" cost=").append(json.optLong("taskTotalTime")).append("ms")
        AppLogger.log(line.toString())
    }

    override fun onRelease() {
    }
}
