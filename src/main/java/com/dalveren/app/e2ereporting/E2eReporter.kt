/*
 * Times dynamic UI milestones (home page, app launch, page expressions) against elapsedRealtime
 * start stamps and sends them to CyberEyeManager as metrics. Callers set a start stamp in the
 * public fields or pass one in. Each duration method skips a zero start or a non-positive
 * duration, so an unset stamp sends nothing. Most records go through buildFlowRecord, which adds
 * flow, status, related_flow and, when Dynamo templates are enabled, a release_platform label
 * under one metric name. Launch uses MetricFactory's flow duration metric instead.
 */
package com.dalveren.app.e2ereporting

import android.os.SystemClock
import com.dalveren.app.dynamic.DynamicPageManager
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.cybereye.utils.MetricFactory.Status
import com.ixbevo.dynamo.template.DynamoTemplateManager

internal object E2eReporter {

    /**
     * 0 means unset; every duration method here treats a 0 start as nothing to report.
     */
    var homePageStartTime = 0L
    /**
     * Read by reportLaunchEnd; if it is left at 0, the launch is never reported.
     */
    @JvmField var launchStartTime = 0L
    /** When the React host began building its instance manager (elapsedRealtime); nothing reads it yet. */
    @JvmField var reactInitStartTime = 0L

    @JvmStatic
    fun reportHomePageDuration(relatedFlow: String, startTime: Long) {
        // A 0 start means the timer was never set, so no metric is sent.
        if (startTime == 0L) return

        val duration = SystemClock.elapsedRealtime() - startTime
        // A clock reading not after startTime (duration 0 or less) is dropped rather than
        // reported.
        if (duration <= 0) return

        val record = buildFlowRecord(
            "n_HomePage",
            Status.SUCCESS,
            duration,
            relatedFlow,
            Labels()
        )
        CyberEyeManager.reportMetric(record)
    }

    @JvmStatic
    fun reportLaunchEnd(relatedFlow: String) {
        reportLaunchDuration(relatedFlow, launchStartTime)
    }

    @JvmStatic
    fun reportLaunchDuration(relatedFlow: String, startTime: Long) {
        if (startTime == 0L) return

        val duration = SystemClock.elapsedRealtime() - startTime
        if (duration <= 0) return

        val metric = MetricFactory.flowDurationMetric(
            "launch",
            Status.SUCCESS,
            duration,
            relatedFlow
        )
        val labels = metric.labels
        // Adds the same release_platform label that buildFlowRecord adds, since this metric does
        // not pass through it.
        if (DynamoTemplateManager.isEnabled()) {
            labels.put("release_platform", "dynamo")
        }

        CyberEyeManager.reportMetric(metric)
    }

    @JvmStatic
    fun reportExpression(pageId: String, relatedFlow: String, name: String, startTime: Long) {
        reportExpressionDuration(pageId, relatedFlow, name, startTime, null)
    }

    @JvmStatic
    fun reportExpressionDuration(
        pageId: String,
        relatedFlow: String,
        name: String,
        startTime: Long,
        isNewExpression: Boolean?
    ) {
        if (startTime == 0L) return

        val duration = SystemClock.elapsedRealtime() - startTime
        if (duration <= 0) return

        val labels = Labels()
        labels.put("name", name)
        // A null isNewExpression counts as oldExpression, just like false.
        val isNew = isNewExpression == true
        labels.put("type", if (isNew) "newExpression" else "oldExpression")
        val pageManager = DynamicPageManager
        val pageStore = DynamicPageManager.pageStore
        // Gives prepackage only when builtInFlags has a true entry for this page; a missing or
        // false entry gives cache.
        labels.put(
            "template_type",
            if (pageStore.builtInFlags.contains(pageId) && pageStore.builtInFlags[pageId] == true)
                "prepackage"
            else
                "cache"
        )
        labels.put("page_id", pageId)
        labels.put("version", pageManager.getPageConfig(pageId))

        val record = buildFlowRecord(
            pageId,
            Status.SUCCESS,
            duration,
            relatedFlow,
            labels
        )

        CyberEyeManager.reportMetric(record)
    }

    /** Reports [event] as a flow record tied to [relatedFlow], with the caller's [labels]. */
    @JvmStatic
    fun report(event: String, relatedFlow: String, labels: Labels) {
        // Sent with a value of 0L, since there is no start stamp to measure from.
        CyberEyeManager.reportMetric(buildFlowRecord(event, Status.SUCCESS, 0L, relatedFlow, labels))
    }

    private fun buildFlowRecord(
        flow: String,
        status: Status,
        duration: Long,
        relatedFlow: String?,
        labels: Labels
    ): Metric {
        // Puts into the caller's Labels object itself, with no copy made here, so labels handed to
        // report are changed by this call.
        labels.put("flow", flow)
        labels.put("status", status.value)
        labels.put("related_flow", relatedFlow)
        if (DynamoTemplateManager.isEnabled()) {
            labels.put("release_platform", "dynamo")
        }
        // All these flow records share one metric name, and the flow label tells them apart.
        return Metric("n_dynamic_ui_flow_duration", labels, duration)
    }
}
