package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * "onError" of the bound box view: 21 bad uri, 22 no boxes, 23 bad width, 24 bad height, 31 the
 * image did not load.
 */
class BoxErrorEvent(viewId: Int, private val code: Int) : Event<BoxErrorEvent>(viewId) {

    override fun getEventName(): String = "onError"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val data = Arguments.createMap().apply { putInt("code", code) }
        rctEventEmitter.receiveEvent(viewTag, eventName, data)
    }
}
