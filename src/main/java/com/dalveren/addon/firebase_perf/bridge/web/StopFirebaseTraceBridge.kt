/*
 * Forwards a JavaScript request to stop one trace by its ID to the provider and sends the result
 * back under the module name "stopFirebaseTrace".
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.firebase_perf.FirebasePerfProvider
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class StopFirebaseTraceBridge constructor(context: Context, val provider: FirebasePerfProvider) :
    BridgeHandler<StopFirebaseTraceRequest, BridgeResult2<BaseResponse2>>(
        context,
        StopFirebaseTraceRequest::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<BaseResponse2>>
    ) {
    /**
     * A null request gets no response; any other request is answered with the provider's result,
     * whether success or error.
     */
    override fun onBridgeCalled(param: StopFirebaseTraceRequest?) {
        param?.let {
            sendResponse(provider.stopFirebaseTrace(it))
        }
    }

    override fun getModuleName(): String {
        return "stopFirebaseTrace"
    }

}
