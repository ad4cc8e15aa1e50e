/*
 * Handles a long click by running each typed action through the render node, then logging each
 * tracking event that has a tms operation through the wrapper looked up by the context's access
 * key.
 */
package com.ixbevo.dynamic.render.base

import android.view.View
import com.ixbevo.dynamic.actions.base.DynamicAction
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.tracking.TrackingItem
import com.ixbevo.dynamic.wrapper.WrapperRegistry

class LongClickActionListener(
    private val actions: List<DynamicAction>?,
    private val trackingEvents: List<TrackingItem>?,
    private val renderNode: AbsViewNode<*>,
    private val bindingInfo: ViewInfo?
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        if (actions != null) {
            actions.forEach { action ->
                action.actionType?.run {
                    renderNode.runAction(this, action.params, action.callback, bindingInfo)
                }
            }
            // Tracking events are only logged when actions are present
            trackingEvents?.forEach { event ->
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
        }
        // Always returns false, so the long click is reported as not consumed.
        return false
    }
}
