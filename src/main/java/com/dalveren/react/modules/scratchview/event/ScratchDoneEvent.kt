/*
 * Sends the onScratchDone event to JavaScript for the view whose tag it carries. The payload is an
 * empty map, and the event holds no other data.
 */
package com.dalveren.react.modules.scratchview.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ScratchDoneEvent(viewId: Int) : Event<ScratchDoneEvent>(viewId) {

    override fun getEventName() = "onScratchDone"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, eventName, Arguments.createMap())
    }
}
