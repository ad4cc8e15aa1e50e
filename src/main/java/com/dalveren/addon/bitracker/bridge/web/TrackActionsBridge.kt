/*
 * Receives web requests that carry a JSON array of actions and, when actions is non-null, hands a
 * code-0 DispatchRunnable to ReactThreadUtil.post, which does the parsing and per-action
 * reporting.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.dalveren.addon.bitracker.BiTracker
import com.dalveren.addon.bitracker.proto.TrackActionsRequest
import com.dalveren.react.sdk.util.ReactThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class TrackActionsBridge(context: Context, val provider: BiTracker) :
    BridgeHandler<TrackActionsRequest, Void>(context, TrackActionsRequest::class.java, Void::class.java) {

    override fun getModuleName(): String {
        return "trackActionsRealTime"
    }

    override fun onBridgeCalled(request: TrackActionsRequest?) {
        request?.actions?.let { ReactThreadUtil.post(DispatchRunnable(it, this, 0)) }
    }
}
