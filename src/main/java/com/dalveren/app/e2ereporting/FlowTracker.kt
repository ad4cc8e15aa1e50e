/*
 * Keeps elapsedRealtime start stamps for API calls, named flows and auto-login in concurrent maps,
 * and turns matching start and end calls into CyberEyeManager metrics. A start call stores a stamp
 * under a key and usually reports a start count. The matching end call removes that key, measures
 * the time since, and reports a duration; it does nothing if no start was stored, so each stamp is
 * timed at most once. API keys join key, path and flow, so start and end must pass the same three
 * values. The remaining methods report one-off counts and events without stored state.
 */
package com.dalveren.app.e2ereporting

import android.os.SystemClock
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.cybereye.utils.MetricFactory.Status
import java.util.concurrent.ConcurrentHashMap

object FlowTracker {
    
    /**
     * Holds API stamps under key+path+flow and the auto-login stamp under key+autoLoginFlowName.
     */
    private val apiStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * Filled by startFlow and startFlowWithType and cleared by finishFlow or either recordFlowEnd.
     */
    val flowStartTimes = ConcurrentHashMap<String, Long>()

    internal val eventStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * Lets startAutoLoginFlow arm its timer only once while this object lives.
     */
    private var isFirstLaunch = true

    private var autoLoginStartTime = 0L

    private const val autoLoginFlowName = "n_auto_login_flow_duration"

    /** The metric of the time from an activity's pre-create to its post-create (the "pending" flow). */
    const val flowName = "n_base_pending_record"

    /** When the pending activity's pre-create came (elapsed realtime); 0 while none is pending. */
    @JvmField
    var pendingStartTime = 0L
    
    @JvmStatic
    var currentStatus: LoginSource = LoginSource.UNKNOWN

    /**
     * Returns the object itself, so Java callers can reach it as an instance.
     */
    @JvmStatic
    val instance: FlowTracker
        get() = this

    /** Why the last login flow failed (e.g. "spp_token_expired"), null before any failure. */
    @Volatile
    var lastFailureReason: String? = null
    @JvmField
    var currentFlowSource: String = ""
    @JvmField
    var defaultSource: String = "unknown"

    @JvmStatic
    fun recordApiRequest(
        key: String,
        path: String,
        flow: String?,
        relatedFlow: String?
    ) {
        val startTime = SystemClock.elapsedRealtime()
        // For example, key "a", path "/login" and flow null give "a/loginnull". recordApiDuration
        // must build the same string, or it finds no start.
        val apiKey = key + path + flow
        // A second request with the same key overwrites the earlier stamp, so only the latest one
        // is timed.
        apiStartTimes[apiKey] = startTime

        val labels = Labels()
        labels.put("path", path)
        labels.put("flow", flow)
        labels.put("related_flow", relatedFlow)

        val record = Metric(
            "n_base_api_request_total",
            labels
        )
        CyberEyeManager.reportMetric(record)
    }

    @JvmStatic
    fun recordApiDuration(
        key: String,
        path: String,
        status: String,
        code: String,
        flow: String?,
        relatedFlow: String?
    ) {
        val apiKey = key + path + flow
        // Removing the stamp means that a repeated end call for the same request reports nothing.
        val startTime = apiStartTimes.remove(apiKey) ?: return
        val duration = SystemClock.elapsedRealtime() - startTime

        val labels = Labels()
        labels.put("path", path)
        labels.put("status", status)
        labels.put("code", code)
        labels.put("flow", flow)
        labels.put("related_flow", relatedFlow)

        val record = Metric("n_base_api_duration", labels, duration)
        CyberEyeManager.reportMetric(record)
    }

    @JvmStatic
    fun startFlow(flow: String, relatedFlow: String?) {
        // A login flow that is still running is reported as a restart instead of being started again.
        if (flow == "login" && flowStartTimes[flow] != null) {
            recordFlowEvent("login", "shopee_login_activity_restart", "shopee_login")
        } else {
            val startTime = SystemClock.elapsedRealtime()
            // For any flow other than a running login, this overwrites an earlier stamp and
            // restarts its timer.
            flowStartTimes[flow] = startTime

            val record = MetricFactory.flowStartTotalMetric(
                flowName = flow,
                relateFlow = relatedFlow,
                labels = Labels()
            )
            CyberEyeManager.reportMetric(record)
        }
    }
    
    @JvmStatic
    fun startFlowWithType(flow: String, type: String) {
        // Uses the same restart rule as startFlow, but type only reaches the restart event. A
        // normal start reports with no related flow.
        if (flow == "login" && flowStartTimes[flow] != null) {
            recordFlowEventWithType("login", "shopee_login_activity_restart", "shopee_login", type)
        } else {
            val startTime = SystemClock.elapsedRealtime()
            flowStartTimes[flow] = startTime

            val record = MetricFactory.flowStartTotalMetric(
                flowName = flow,
                relateFlow = null,
                labels = Labels()
            )
            CyberEyeManager.reportMetric(record)
        }
    }

    @JvmStatic
    fun recordFlowEvent(flowName: String, event: String, relatedFlow: String?) {
        val record = MetricFactory.flowEventTotalMetric(
            flowName = flowName,
            event = event,
            relateFlow = relatedFlow,
            labels = Labels()
        )
        CyberEyeManager.reportMetric(record)
    }
    
    @JvmStatic
    fun recordFlowEventWithType(flowName: String, event: String, relatedFlow: String?, type: String?) {
        // Builds the flow event count by hand so that a type label can be added.
        val labels = Labels()
        labels.put("flow", flowName)
        labels.put("event", event)
        labels.put("related_flow", relatedFlow)
        labels.put("type", type)
        val record = Metric(
            "n_base_flow_event_total",
            labels
        )
        CyberEyeManager.reportMetric(record)
    }

    @JvmStatic
    fun finishFlow(flowName: String, status: Status, relatedFlow: String?) {
        // Returns without reporting when the flow was never started or has already been finished.
        val startTime = flowStartTimes.remove(flowName) ?: return
        val duration = SystemClock.elapsedRealtime() - startTime

        val record = MetricFactory.flowDurationMetric(
            flowName = flowName,
            status = status,
            value = duration,
            relateFlow = relatedFlow
        )
        CyberEyeManager.reportMetric(record)
    }

    @JvmStatic
    fun recordFlowEnd(flowName: String, status: Status, relatedFlow: String?) {
        // Reports under n_dynamic_feature_flow_duration, not the flow duration metric that
        // finishFlow uses.
        val startTime = flowStartTimes.remove(flowName) ?: return
        val duration = SystemClock.elapsedRealtime() - startTime

        val labels = Labels()
        labels.put("flow", flowName)
        labels.put("status", status.value)
        labels.put("related_flow", relatedFlow)
        val record = MetricFactory.timedEventMetric(
            eventName = "n_dynamic_feature_flow_duration",
            value = duration,
            labels = labels
        )
        CyberEyeManager.reportMetric(record)
    }

    /**
     * Like finishFlow, but the duration metric carries the caller's labels.
     */
    @JvmStatic
    fun recordFlowEnd(flowName: String, status: Status, relatedFlow: String?, labels: Labels) {
        val startTime = flowStartTimes.remove(flowName) ?: return
        val duration = SystemClock.elapsedRealtime() - startTime

        val record = MetricFactory.flowDurationMetric(
            flowName = flowName,
            status = status,
            value = duration,
            relateFlow = relatedFlow,
            labels = labels
        )
        CyberEyeManager.reportMetric(record)
    }

    /**
     * Counts an error code for the flow; no stamp is read or cleared.
     */
    @JvmStatic
    fun recordFlowResultCode(flowName: String, code: Int, relatedFlow: String?) {
        val record = MetricFactory.flowErrorTotalMetric(
            flowName = flowName,
            code = code,
            relateFlow = relatedFlow,
            labels = Labels()
        )
        CyberEyeManager.reportMetric(record)
    }

    /**
     * Counts an error for the navigation_tab flow, with the error string as its code.
     */
    @JvmStatic
    fun recordNavigationError(error: String, relatedFlow: String?) {
        val labels = Labels()
        labels.put("flow", "navigation_tab")
        labels.put("code", error)
        labels.put("related_flow", relatedFlow)
        val record = MetricFactory.eventMetric(
            "n_base_flow_error_total",
            labels
        )
        CyberEyeManager.reportMetric(record)
    }

    /**
     * The duration is supplied by the caller, not measured here, and scene becomes the flow of the
     * first-screen metric.
     */
    fun recordPageDuration(
        pageName: String,
        duration: Long,
        relatedFlow: String?,
        scene: String?
    ) {
        val record = MetricFactory.firstScreenDurationMetric(
            screenName = pageName,
            value = duration,
            flow = scene,
            relatedFlow = relatedFlow,
            labels = Labels()
        )
        CyberEyeManager.reportMetric(record)
    }

    fun startAutoLoginFlow(key: String) {
        // Only the first call arms the timer; later calls do nothing, even with another key.
        if (!isFirstLaunch) return

        isFirstLaunch = false
        // Stored in apiStartTimes under key+autoLoginFlowName, so endAutoLoginFlow must be given
        // the same key.
        apiStartTimes[key + autoLoginFlowName] = SystemClock.elapsedRealtime()
    }

    fun endAutoLoginFlow(key: String) {
        // Nothing is reported if no start was armed with this key, such as after the first call
        // already ended.
        val startTime = apiStartTimes.remove(key + autoLoginFlowName) ?: return
        val duration = SystemClock.elapsedRealtime() - startTime

        val record = MetricFactory.timedEventMetric(
            eventName = autoLoginFlowName,
            value = duration,
            labels = Labels()
        )
        CyberEyeManager.reportMetric(record)
    }

    /**
     * Times an HTTP call as an API call with flow "HTTP". recordApiRequest must have been called
     * with flow "HTTP" and the same key and path.
     */
    @JvmStatic
    fun recordHttpApiDuration(
        key: String,
        path: String,
        status: String,
        code: String
    ) {
        recordApiDuration(
            key = key,
            path = path,
            status = status,
            code = code,
            flow = "HTTP",
            relatedFlow = null
        )
    }

    /**
     * Counts an event under the dynamic_feature_loading_event flow, using the caller's labels.
     */
    @JvmStatic
    fun recordDynamicFeatureLoading(
        event: String,
        relatedFlow: String?,
        labels: Labels
    ) {
        val record = MetricFactory.flowEventTotalMetric(
            flowName = "dynamic_feature_loading_event",
            event = event,
            relateFlow = relatedFlow,
            labels = labels
        )
        CyberEyeManager.reportMetric(record)
    }

    fun recordNotificationPage(pageName: String) {
        val record = MetricFactory.pageViewTotalMetric(pageName, "notification")
        CyberEyeManager.reportMetric(record)
    }
}
