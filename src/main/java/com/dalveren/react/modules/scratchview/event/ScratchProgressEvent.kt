/*
 * Sends the onScratchProgressChanged event for one view tag. The dispatched map holds a single
 * key, progress, whose value is the float field widened to a double for putDouble.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchProgressEvent(viewId: Int, @JvmField val progress: Float) : Event<ScratchProgressEvent>(viewId) {

    override fun getEventName() = "onScratchProgressChanged"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap().apply {
            putDouble("progress", progress.toDouble())
        })
    }
}
