/*
 * Passes a JavaScript request to add a numeric metric to a trace on to the provider, then sends
 * back the provider's result, which may be success or error. It is registered under the module
 * name "putFirebaseTraceMetric".
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebase_perf.FirebasePerfProvider
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class PutFirebaseTraceMetricBridge constructor(context: Context, val provider: FirebasePerfProvider) :
    BridgeHandler<PutFirebaseTraceMetricRequest, BridgeResult2<BaseResponse2>>(
        context,
        PutFirebaseTraceMetricRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<BaseResponse2>>
    ) {
    /**
     * A null request sends nothing back, so the caller gets no reply from this call.
     */
    override fun onBridgeCalled(param: PutFirebaseTraceMetricRequest?) {
        param?.let {
            sendResponse(provider.putFirebaseTraceMetric(it))
        }
    }

    override fun getModuleName(): String {
        return "putFirebaseTraceMetric"
    }

}
