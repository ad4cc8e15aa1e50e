/*
 * Handles bridge calls whose eventsJson string holds a JSON array, logging each element as a
 * separate user action through provider within onBridgeCalled itself.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.google.gson.JsonArray
import com.dalveren.addon.bitracker.BiTracker
import com.dalveren.addon.bitracker.proto.TrackBiEventRequest
import com.dalveren.addon.common.JsonHelper
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class TrackBiEventBridge(context: Context, val provider: BiTracker) :
    BridgeHandler<TrackBiEventRequest, Void>(context, TrackBiEventRequest::class.java, Void::class.java) {

    override fun getModuleName() = "trackBIEvent"
    override fun onBridgeCalled(request: TrackBiEventRequest?) {
        try {
            // A null request, a null eventsJson or a parse result of null returns early; any
            // Exception is caught and dropped, so elements already logged before a failure stay
            // logged.
            val eventsJson = JsonHelper.gson.fromJson(request?.eventsJson ?: return, JsonArray::class.java)
                ?: return
            eventsJson.forEach {
                val json = JsonHelper.gson.toJson(it) ?: return@forEach
                provider.logUserAction(json)
            }
        } catch (e: Exception) {
        }
    }

    override fun onHideView() {} // No need to do anything.
}
