package com.ixbevo.dynamic.render.base

import android.view.View
import com.ixbevo.dynamic.actions.base.DynamicAction
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.tracking.TrackingItem
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * On tap, runs each action that has a type through the render node, then logs the click tracking
 * items, as the long-press listener does.
 */
class InteractiveClickActionListener(
    private val actions: List<DynamicAction>?,
    private val trackingEvents: List<TrackingItem>?,
    private val renderNode: AbsViewNode<*>,
    private val bindingInfo: ViewInfo?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (actions != null) {
            actions.forEach { action ->
                action.actionType?.run {
                    renderNode.runAction(this, action.params, action.callback, bindingInfo)
                }
            }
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
    }
}
