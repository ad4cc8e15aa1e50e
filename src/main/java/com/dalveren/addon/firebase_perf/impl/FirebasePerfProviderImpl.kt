package com.dalveren.addon.firebase_perf.impl

import android.text.TextUtils
import androidx.collection.SimpleArrayMap
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebase_perf.FirebasePerfProvider
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest

/**
 * Keeps started traces keyed by the id handed to JS, and every call except start needs that id.
 */
class FirebasePerfProviderImpl : FirebasePerfProvider {
    /*
apis:
- startFirebaseTrace
 inputs: trace name
 success outputs: trace id
 notes:
        if the trace name is empty the js side will receive an error case
 behavior: a trace is started
- stopFirebaseTrace
 inputs: trace id
 success outputs: success
 notes:
        if empty or unknown trace id the js side will receive an error case
 behavior: trace is stopped
- putFirebaseTraceMetric
 inputs: trace id, metric name, metric value
 success outputs: success
 notes:
        if unknown trace id the js side will receive an error case
 behavior: trace is updated
- stopAllTraces
 inputs: n/a
 success outputs: success
 behavior: traces looked up by index are stopped
 */
    val traces = SimpleArrayMap<String, Trace>()
    /**
     * An unknown id is an error and creates nothing. Trace.putMetric sets the metric to the given
     * value rather than adding to it.
     */
    override fun putFirebaseTraceMetric(request: PutFirebaseTraceMetricRequest): BridgeResult2<BaseResponse2> {
        val firebaseComponent = traces.getOrDefault(request.traceId, null)
        return if (firebaseComponent == null) {
            BridgeResult2.error("Error: Trace ID not found.")
        } else {
            firebaseComponent.putMetric(request.metricName, request.metricValue)
            BridgeResult2.success()
        }
    }

    /**
     * Always returns success, whatever the loop finds.
     */
    override fun stopAllTraces(): BridgeResult2<BaseResponse2> {
        // Iterate over the map using an index and loop
        for (i in 0 until traces.size()) {
            val firebaseComponent = traces.valueAt(i)
            if (firebaseComponent != null) {
                firebaseComponent.stop()
            }
        }
        traces.clear()
        return BridgeResult2.success()
    }

    override fun stopFirebaseTrace(request: StopFirebaseTraceRequest): BridgeResult2<BaseResponse2> {
        // Checked before the lookup so that an empty id gets its own error message.
        if (TextUtils.isEmpty(request.traceId)) {
            return BridgeResult2.error("Error: Trace ID is empty.")
        }
        val firebaseComponent = traces.getOrDefault(request.traceId, null)
        return if (firebaseComponent == null) {
            BridgeResult2.error("Error: Trace ID not found.")
        } else {
            // The trace is stopped before it is removed. After removal the id is unknown, so a
            // second stop returns "not found".
            firebaseComponent.stop()
            traces.remove(request.traceId)
            BridgeResult2.success()
        }
    }

    override fun startFirebaseTrace(request: StartFirebaseTraceRequest): BridgeResult2<StartFirebaseTraceResponse> {
        val traceName = request.traceName
        // An empty name is rejected before Firebase is touched.
        return if (TextUtils.isEmpty(traceName)) {
            BridgeResult2.error("Error: Trace Name is empty.")
        } else {
            val firebasePerformance = FirebasePerformance.getInstance()
            var traceID = ""
            if (firebasePerformance != null) {
                val trace = firebasePerformance.newTrace(request.traceName)
                trace.start()
                // The id is the name followed by System.nanoTime(). For example, "checkout" and
                // 123456789 give "checkout123456789", so repeated starts with the same name get
                // separate ids.
                traceID = request.traceName + System.nanoTime()
                traces.put(traceID, trace)
            }
            BridgeResult2.success(StartFirebaseTraceResponse(traceID))
        }
    }

    /**
     * Same lookup rule as for metrics: an unknown id is an error, and the trace stays in the
     * table.
     */
    override fun putAttribute(request: PutAttributeRequest): BridgeResult2<BaseResponse2> {
        val firebaseComponent = traces.getOrDefault(request.traceId, null)
        return if (firebaseComponent == null) {
            BridgeResult2.error("Error: Trace ID not found.")
        } else {
            firebaseComponent.putAttribute(request.attributeName, request.attributeValue)
            BridgeResult2.success()
        }

    }
}
