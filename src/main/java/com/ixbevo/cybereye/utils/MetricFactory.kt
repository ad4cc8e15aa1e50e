/*
 * Builds Metric objects with fixed metric names and standard label keys for first screens, flows,
 * page views and custom events. Each builder writes its keys into the Labels it is given and then
 * passes that same object into the Metric. Reusing one Labels object across calls therefore keeps
 * keys left by earlier calls. The duration builders set a value, and the count builders leave it
 * null.
 */
package com.ixbevo.cybereye.utils

import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric

object MetricFactory {
    //Define first screen duration metric
    @JvmStatic
    fun firstScreenDurationMetric(
        screenName: String,
        value: Long,
        flow: String?,
        relatedFlow: String?,
        labels: Labels = Labels()
    ): Metric {
        // A null flow is stored as a null entry under this key, so the key is still present.
        labels["flow"] = flow
        labels["name"] = screenName
        labels["related_flow"] = relatedFlow
        // The timestamp defaults to the time of this call.
        return Metric("n_base_first_screen_duration", labels = labels, value = value)
    }

    // Define flow duration metric
    @JvmStatic
    fun flowDurationMetric(
        flowName: String,
        status: Status,
        value: Long,
        relateFlow: String?,
        labels: Labels = Labels()
    ): Metric {
        labels["flow"] = flowName
        // Stores the status text, so FAIL becomes "fail".
        labels["status"] = status.value
        labels["related_flow"] = relateFlow
        return Metric("n_base_flow_duration", labels = labels, value = value)
    }

    // Define flow error total metric
    @JvmStatic
    fun flowErrorTotalMetric(
        flowName: String,
        code: Int,
        relateFlow: String?,
        labels: Labels
    ): Metric {
        labels["flow"] = flowName
        // Stores the code as a decimal string, so 404 becomes "404".
        labels["code"] = code.toString()
        labels["related_flow"] = relateFlow
        // A null value marks a count rather than a measured amount.
        return Metric("n_base_flow_error_total", labels = labels, value = null)
    }

    // Define flow event total metric
    @JvmStatic
    fun flowEventTotalMetric(
        flowName: String, event: String, relateFlow: String?, labels: Labels
    ): Metric {
        labels["flow"] = flowName
        labels["event"] = event
        labels["related_flow"] = relateFlow
        return Metric("n_base_flow_event_total", labels = labels, value = null)
    }

    // Define flow start total metric
    @JvmStatic
    fun flowStartTotalMetric(
        flowName: String, relateFlow: String?, labels: Labels
    ): Metric {
        labels["flow"] = flowName
        labels["related_flow"] = relateFlow
        return Metric("n_base_flow_start_total", labels = labels, value = null)
    }

    // Define page view total metric
    @JvmStatic
    fun pageViewTotalMetric(
        pageName: String, flow: String? = null, relatedFlow: String? = null, labels: Labels = Labels()
    ): Metric {
        labels["name"] = pageName
        labels["flow"] = flow
        labels["related_flow"] = relatedFlow
        return Metric("n_base_page_view_total", labels = labels, value = null)
    }

    // Define event metric
    @JvmStatic
    fun eventMetric(
        eventName: String, labels: Labels
    ): Metric {
        // Uses the caller's name unchanged, adds no label keys, and leaves the value null.
        return Metric(eventName, labels = labels)
    }

    /**
     * Works like eventMetric but also carries a measured value.
     */
    @JvmStatic
    fun timedEventMetric(
        eventName: String, value: Long, labels: Labels
    ): Metric {
        return Metric(eventName, labels = labels, value = value)
    }

    /**
     * Supplies the status label text used by flowDurationMetric.
     */
    enum class Status(val value: String) {
        SUCCESS("success"), FAIL("fail"), CANCEL("cancel")
    }
}
