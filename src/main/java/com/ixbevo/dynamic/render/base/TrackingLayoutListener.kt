/*
 * Runs on each global layout pass and reads the flag for the tag in TrackingFlags, which any
 * listener with the same tag shares; once that flag is set, later passes log nothing.
 */
package com.ixbevo.dynamic.render.base

import android.view.View
import android.view.ViewTreeObserver
import com.ixbevo.dynamic.tracking.TrackingFlags
import com.ixbevo.dynamic.tracking.TrackingItem
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * Logs the tracking events once per tracking tag, as soon as the view is visible on screen.
 */
class TrackingLayoutListener(
    private val trackingTag: String,
    private val view: View,
    private val trackingEvents: List<TrackingItem>,
    private val renderNode: AbsViewNode<*>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The cheap visibility check runs first, before isVisibleOnScreen measures the visible
        // rect.
        if (!TrackingFlags.isSet(trackingTag) && view.visibility == View.VISIBLE) {
            if (!TrackingFlags.isSet(trackingTag) && view.isVisibleOnScreen()) {
                trackingEvents.forEach { event ->
                    event.tmsOperation?.run {
                        WrapperRegistry.getWrapper(renderNode.context.accessKey).event.logEvent(
                            this,
                            event.pageType,
                            event.pageSection,
                            event.targetType,
                            event.data
                        )
                    }
                }
                // The flag is set only after the events are logged, so a pass where the view is
                // off screen leaves it unset and a later layout can log.
                TrackingFlags.flags[trackingTag] = true
            }
        }
    }
}
