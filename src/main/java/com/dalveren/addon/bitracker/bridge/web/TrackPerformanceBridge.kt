/*
 * Turns a JSON bridge request into a TrackedEvent, passes it to provider.reportPerformance and
 * answers through sendResponse. An Idle result becomes success, and a Failed result becomes an
 * error carrying its code and message. A null request or any Exception becomes an error with a
 * text message.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.BiTracker
import com.dalveren.addon.bitracker.proto.TrackedEvent
import com.dalveren.addon.bitracker.proto.TrackerStatus
import com.dalveren.addon.common.BaseResponse2
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.web.sdk.bridge.internal.BridgeHandler

class TrackPerformanceBridge(context: Context, val provider: BiTracker) :
    BridgeHandler<JsonObject, BridgeResult2<BaseResponse2>>(
        context,
        JsonObject::class.java,
        BridgeResult2::class.java as Class<BridgeResult2<BaseResponse2>>
    ) {
    override fun getModuleName() = "trackPerformanceEvent"
    override fun onBridgeCalled(args: JsonObject?) {
        val arguments =
            args ?: return sendResponse(BridgeResult2.error("Request is null."))
        try {
            // subtype and payload must be present: a missing key throws from requireKey, and a
            // wrong JSON type throws from asInt or asJsonObject. The catch turns either into an
            // error response carrying the exception text.
            val subType = arguments.requireKey("subtype").asInt
            val payload = arguments.requireKey("payload").asJsonObject
            // Falls back to 20 only when the key is absent.
            val sampleRate = arguments.get("sampleRate")?.asInt ?: 20
            val response = provider.reportPerformance(TrackedEvent(subType, payload, sampleRate))
            sendResponse(
                when (response) {
                    is TrackerStatus.Idle -> BridgeResult2.success()
                    is TrackerStatus.Failed -> BridgeResult2.error(response.errorCode, response.errorMessage)
                }
            )
        } catch (e: Exception) {
            sendResponse(BridgeResult2.error(e.toString()))
        }
    }

    fun JsonObject.requireKey(key: String): JsonElement {
        return get(key) ?: throw IllegalArgumentException("Key $key not found.")
    }
}
