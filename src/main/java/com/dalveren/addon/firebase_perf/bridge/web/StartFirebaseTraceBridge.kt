/*
 * Starts a trace when JavaScript asks for one and sends back the provider's result under the
 * module name "startFirebaseTrace". It also ends open traces when the handler is torn down.
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebase_perf.FirebasePerfProvider
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class StartFirebaseTraceBridge constructor(context: Context, val provider: FirebasePerfProvider) :
    BridgeHandler<StartFirebaseTraceRequest, BridgeResult2<StartFirebaseTraceResponse>>(
        context,
        StartFirebaseTraceRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<StartFirebaseTraceResponse>>
    ) {
    /**
     * A null request is dropped and gets no response.
     */
    override fun onBridgeCalled(param: StartFirebaseTraceRequest?) {
        param?.let {
            sendResponse(provider.startFirebaseTrace(it))
        }
    }

    override fun getModuleName(): String {
        return "startFirebaseTrace"
    }

    /**
     * Base cleanup runs first, then the provider is asked to stop all traces, so traces left open
     * do not outlive the handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        provider.stopAllTraces()
    }


}
