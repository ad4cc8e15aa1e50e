/*
 * Tells React Native that a page has been selected. dispatch sends the view's tag, the name
 * topPageSelected, and a map holding the page position and the send time.
 */
package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * 页选中时
 */

class TopPageSelectedEvent(
    viewTag: Int,
    private val position: Int,
) : Event<TopPageSelectedEvent>(viewTag) {

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val data = Arguments.createMap()
        data.putInt("position", position)
        // The millisecond time is stored as a double because the bridge map has no long setter.
        data.putDouble("timestamp", System.currentTimeMillis().toDouble())
        rctEventEmitter.receiveEvent(viewTag, eventName, data)
    }

    override fun getEventName() = "topPageSelected"
}
