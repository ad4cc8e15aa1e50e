package com.dalveren.addon.firebase_perf

import android.content.Context
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest

/**
 * Performance traces started, measured and stopped from web pages, keyed by the id that start
 * returns.
 */
interface FirebasePerfProvider {
    fun startFirebaseTrace(request: StartFirebaseTraceRequest): BridgeResult2<StartFirebaseTraceResponse>

    fun stopFirebaseTrace(request: StopFirebaseTraceRequest): BridgeResult2<BaseResponse2>

    fun putFirebaseTraceMetric(request: PutFirebaseTraceMetricRequest): BridgeResult2<BaseResponse2>

    fun putAttribute(request: PutAttributeRequest): BridgeResult2<BaseResponse2>

    fun stopAllTraces(): BridgeResult2<BaseResponse2>

    /**
     * Builds one provider for each web page.
     */
    interface ProviderFactory {
        fun createProvider(context: Context): FirebasePerfProvider
    }
}
