/*
 * React Native event that forwards a liveness-check SDK event to JS as onLCEvent. A failure
 * becomes its error code plus its detail encoded as JSON, a result code becomes a string, and any
 * other payload leaves the inner map empty. The outer map carries the event type along with that
 * map.
 */
package com.dalveren.addons.ssplivenesschecksdk.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckLCEvent
import com.ixbevo.basesdk.api.livenesscheck.LivenessResult
import com.ixbevo.network.gateway.util.GsonHolder

class LivenessCheckLcEvent(
    viewTag: Int,
    private val event: LivenessCheckLCEvent
) : Event<LivenessCheckLcEvent>(viewTag) {
    override fun getEventName() = "onLCEvent"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val data: WritableMap = Arguments.createMap()
        when (val eventData = event.data) {
            is LivenessResult.Failure -> {
                with(eventData) {
                    data.putString("operation", errorCode)
                    data.putString("data", GsonHolder.getGson().toJson(detail))
                }
            }
            is LivenessResult.ResultCode -> {
                with(eventData) {
                    data.putString("state_code", "$code")
                }
            }
            else -> {}
        }
        // This local event shadows the property, so the label-qualified this is what reaches the
        // SDK event.
        val event = Arguments.createMap().apply {
            putString("type", this@LivenessCheckLcEvent.event.type)
            putMap("data", data)
        }
        rctEventEmitter.receiveEvent(viewTag, this@LivenessCheckLcEvent.eventName, event)
    }
}
