package com.ixbevo.basesdk.util

import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.cybereye.utils.MetricFactory.Status

/**
 * The wallet pages' tracking: page views, clicks and events, flow results and error codes, each
 * recorded as a metric through MetricRecordUtil.
 */
object TrackingUtil {

    /** A page was shown. */
    @JvmStatic
    fun reportPageView(page: String, flow: String?, relatedFlow: String?, triggerItem: String?, scenario: String?) {
        MetricRecordUtil.record(MetricFactory.pageViewTotalMetric(page, flow, relatedFlow, labels(triggerItem, scenario)))
    }

    /** A control on the page was clicked: counted as the page flow's event. */
    @JvmStatic
    fun reportClick(page: String, target: String, relatedFlow: String?, triggerItem: String?, scenario: String?) {
        reportEvent(page, target, relatedFlow, triggerItem, scenario)
    }

    @JvmStatic
    fun reportEvent(page: String, event: String, relatedFlow: String?, triggerItem: String?, scenario: String?) {
        MetricRecordUtil.record(MetricFactory.flowEventTotalMetric(page, event, relatedFlow, labels(triggerItem, scenario)))
    }

    /** An event of its own (an error page shown...), with the error code that caused it. */
    @JvmStatic
    fun track(event: String, flow: String?, relatedFlow: String?, triggerItem: String?, errorCode: String?) {
        val labels = labels(triggerItem, null)
        labels["flow"] = flow
        labels["related_flow"] = relatedFlow
        if (errorCode != null) {
            labels["error_code"] = errorCode
        }
        MetricRecordUtil.record(MetricFactory.eventMetric(event, labels))
    }

    /** Ends the flow with its status (and error code when it failed). */
    @JvmStatic
    fun trackResult(flow: String, status: Status, triggerItem: String?, errorCode: String?, relatedFlow: String?, scenario: String?) {
        MetricRecordUtil.recordResult(flow, status, triggerItem, errorCode, scenario)
    }

    @JvmStatic
    fun reportResult(flow: String, status: Status, triggerItem: String?, errorCode: String?, relatedFlow: String?, scenario: String?) {
        trackResult(flow, status, triggerItem, errorCode, relatedFlow, scenario)
    }

    /** Counts an error code of the flow. */
    @JvmStatic
    fun trackErrorCode(flow: String, code: Int, triggerItem: String?, scenario: String?) {
        MetricRecordUtil.recordError(flow, code, triggerItem, scenario)
    }

    /** Counts the sub code under which the server explained an error. */
    @JvmStatic
    fun reportSubCode(flow: String, subCode: Int, triggerItem: String?, scenario: String?) {
        trackErrorCode(flow, subCode, triggerItem, scenario)
    }

    private fun labels(triggerItem: String?, scenario: String?): Labels {
        val labels = Labels()
        if (triggerItem != null) {
            labels["trigger_item"] = triggerItem
        }
        if (scenario != null) {
            labels["scenario"] = scenario
        }
        return labels
    }
}
