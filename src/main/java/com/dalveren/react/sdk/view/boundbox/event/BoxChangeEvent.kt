package com.dalveren.react.sdk.view.boundbox.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.dalveren.react.sdk.view.protocol.Box

/** "onChanged" of the bound box view: the box the user changed and how (a ChangeType value). */
class BoxChangeEvent(viewId: Int, private val box: Box, private val changeType: Int) :
    Event<BoxChangeEvent>(viewId) {

    override fun getEventName(): String = "onChanged"

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        val boxMap = Arguments.createMap().apply {
            putString("boxId", box.boxId)
            putDouble("top", box.top.toDouble())
            putDouble("left", box.left.toDouble())
            putDouble("width", box.width.toDouble())
            putDouble("height", box.height.toDouble())
        }
        val data = Arguments.createMap().apply {
            putMap("box", boxMap)
            putInt("changeType", changeType)
        }
        rctEventEmitter.receiveEvent(viewTag, eventName, data)
    }
}
