/*
 * A React Native event that reports a sticky parallax header's movement to JavaScript as
 * onStickyParallaxMove, along with the header's position and container id.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

internal class ParallaxMoveEvent(viewId: Int,
                        private val offset: Float,
                        private val headerPosition: Int,
                        private val parallaxHeaderContainerId: String) :
        Event<ParallaxMoveEvent>(viewId) {

    override fun getEventName() = "onStickyParallaxMove"

    /**
     * Coalescing is off, so every move event is delivered instead of being merged with later ones.
     */
    override fun canCoalesce() = false

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        rctEventEmitter?.receiveEvent(viewTag, eventName,
                Arguments.createMap().apply {
                    // The pixel offset is converted to DIP, truncated and then negated. For
                    // example, 30 px at density 3 gives 10 DIP, so dy is -10.
                    putInt("dy", PixelUtil.toDIPFromPixel(offset).toInt() * -1)
                    putInt("headerPosition", headerPosition)
                    putString("parallaxHeaderContainerId", parallaxHeaderContainerId)
                })
    }
}
