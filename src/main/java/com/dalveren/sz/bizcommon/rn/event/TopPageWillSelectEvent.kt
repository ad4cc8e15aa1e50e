/*
 * Tells React Native that a page is about to be selected. It sends the same position and send-time
 * map as the selected event, but under the name topPageWillSelect.
 */
package com.dalveren.sz.bizcommon.rn.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * 页即将被选中时
 */

class TopPageWillSelectEvent(
    viewTag: Int,
    private val position: Int
) : Event<TopPageSelectedEvent>(viewTag) {

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val data = Arguments.createMap()
        data.putInt("position", position)
        data.putDouble("timestamp", System.currentTimeMillis().toDouble())
        // receiveEvent routes the map to the handler for this event name on the view with this
        // tag.
        rctEventEmitter.receiveEvent(viewTag, eventName, data)
    }

    override fun getEventName() = "topPageWillSelect"
}
