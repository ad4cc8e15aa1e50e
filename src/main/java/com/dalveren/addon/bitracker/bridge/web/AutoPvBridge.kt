package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.dalveren.addon.bitracker.BiTracker
import com.dalveren.addon.bitracker.proto.AutoPvRequest
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class AutoPvBridge(context: Context, val provider: BiTracker) :
    BridgeHandler<AutoPvRequest, Void>(context, AutoPvRequest::class.java, Void::class.java) {
    override fun getModuleName(): String {
        return "BITrackingAutoPv"
    }

    override fun onBridgeCalled(request: AutoPvRequest?) {
        // Does nothing when the request or its params are null; otherwise the params go straight
        // to logPayload.
        request?.params?.let { provider.logPayload(it) }
    }
}
