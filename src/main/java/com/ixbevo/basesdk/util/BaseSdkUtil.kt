package com.ixbevo.basesdk.util

import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Flow metrics of the SDK's sub-flows: a start is counted and timed, a result reports the time
 * since that start with its status (and the error code of a failure), and events are counted.
 */
object BaseSdkUtil {
    private val startTimes = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun reportFlowStart(flowName: String, relatedFlow: String?) {
        startTimes[flowName] = System.currentTimeMillis()
        CyberEyeManager.reportMetric(MetricFactory.flowStartTotalMetric(flowName, relatedFlow, Labels()))
    }

    /** The duration is 0 when the flow's start was not reported. */
    @JvmStatic
    @JvmOverloads
    fun reportFlowResult(flowName: String, status: MetricFactory.Status, relatedFlow: String?, code: String? = null) {
        val start = startTimes.remove(flowName)
        val duration = if (start == null) 0L else System.currentTimeMillis() - start
        CyberEyeManager.reportMetric(MetricFactory.flowDurationMetric(flowName, status, duration, relatedFlow, Labels()))
        if (code != null) {
            CyberEyeManager.reportMetric(
                MetricFactory.flowErrorTotalMetric(flowName, code.toIntOrNull() ?: -1, relatedFlow, Labels())
            )
        }
    }

    /** extra's entries are added to the event's labels. */
    @JvmStatic
    fun reportEvent(flowName: String, event: String, relatedFlow: String?, labels: Labels?, extra: Map<String, String>?) {
        val eventLabels = labels ?: Labels()
        extra?.let { eventLabels.putAll(it) }
        CyberEyeManager.reportMetric(MetricFactory.flowEventTotalMetric(flowName, event, relatedFlow, eventLabels))
    }
}
