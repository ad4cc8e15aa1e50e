package com.ixbevo.basesdk.util

import android.os.SystemClock
import android.util.Log
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.cybereye.utils.MetricFactory.Status
import java.util.concurrent.ConcurrentHashMap

/**
 * Records the wallet flows' metrics (start, result with its duration, error). A flow is started
 * with init(flowName); its result measures the time since then. Each metric is written to the
 * log once init() has turned recording on.
 */
object MetricRecordUtil {
    private const val TAG = "MetricRecordUtil"

    private val startTimes = ConcurrentHashMap<String, Long>()
    private val sessions = ConcurrentHashMap<String, String>()

    @Volatile
    private var initialized = false

    /** Turns recording on; metrics recorded before this are dropped. */
    @JvmStatic
    fun init() {
        initialized = true
    }

    /**
     * Starts the flow: its start is counted (with the session and the item that triggered it) and
     * its duration runs from now.
     */
    @JvmStatic
    fun init(flowName: String, sessionId: String? = null, triggerItem: String? = null) {
        startTimes[flowName] = SystemClock.elapsedRealtime()
        if (sessionId != null) {
            sessions[flowName] = sessionId
        } else {
            sessions.remove(flowName)
        }
        record(MetricFactory.flowStartTotalMetric(flowName, null, labels(triggerItem, sessionId)))
    }

    /** Ends the flow with its status; the duration is 0 when the flow was not started. */
    @JvmStatic
    fun recordResult(
        flowName: String,
        status: Status,
        triggerItem: String? = null,
        errorCode: String? = null,
        sessionId: String? = null
    ) {
        val start = startTimes.remove(flowName)
        val session = sessionId ?: sessions.remove(flowName)
        val duration = if (start == null) 0L else SystemClock.elapsedRealtime() - start
        val labels = labels(triggerItem, session)
        if (errorCode != null) {
            labels["error_code"] = errorCode
        }
        record(MetricFactory.flowDurationMetric(flowName, status, duration, null, labels))
    }

    @JvmStatic
    fun recordError(flowName: String, code: Int, triggerItem: String?, sessionId: String?) {
        record(MetricFactory.flowErrorTotalMetric(flowName, code, null, labels(triggerItem, sessionId)))
    }

    private fun labels(triggerItem: String?, sessionId: String?): Labels {
        val labels = Labels()
        if (triggerItem != null) {
            labels["trigger_item"] = triggerItem
        }
        if (sessionId != null) {
            labels["session_id"] = sessionId
        }
        return labels
    }

    @JvmStatic
    fun record(metric: Metric) {
        if (!initialized) {
            return
        }
        Log.i(TAG, "${metric.name} ${metric.labels} value=${metric.value}")
    }
}
