/*
 * Handles a click in one of two ways, chosen by kind. When kind is 0 it acts as a dialog's
 * positive button: it runs an optional ActionCallback and then the button's positive listener. Any
 * other kind runs a list of dynamic actions on a view node and then logs their tracking items. The
 * four constructor values have no fixed types; each branch casts them as it needs.
 */
package com.dalveren.ui.component.dialog

import android.view.View
import android.widget.EditText
import com.beeasy.renreren.R
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.ixbevo.dynamic.actions.base.DynamicAction
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.render.base.AbsViewNode
import com.ixbevo.dynamic.tracking.TrackingItem
import com.ixbevo.dynamic.wrapper.WrapperRegistry

/**
 * The meaning of first, second, target and extra depends on kind. They are cast only when a click
 * happens, so a value of the wrong type throws ClassCastException at that point.
 */
class DialogButtonClickListener(val first: Any?, val second: Any?, val target: Any?, val extra: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(this.kind) {
            0 ->{
                val customDialog = first as CustomDialog
                val callback = this.second as CustomDialog.ActionCallback?
                val dialog = this.target as EditText
                val buttonParams = extra as CustomDialog.ButtonParams
                // The callback may be null. The positive listener below runs either way.
                if (callback != null) {
                    val value = dialog.text.toString()
                    callback.onAction()
                }
                // This runs after the callback, and for every kind-0 click.
                buttonParams.positiveListener.onClick(customDialog, R.id.positive)
            }
            else -> {
                val params: List<DynamicAction>? = first as List<DynamicAction>?
                val elements: List<TrackingItem>? = second as List<TrackingItem>?
                val node = this.target as AbsViewNode<*>
                val curViewInfo = this.extra as ViewInfo

                // Tracking items are read only inside this block. If the action list is null,
                // nothing is logged, even when tracking items are present.
                if (params != null) {
                    val actionIterator = params.iterator()
                    while (actionIterator.hasNext()) {
                        val dynamicAction2 = actionIterator.next() as DynamicAction
                        val type = dynamicAction2.actionType
                        // Actions with no type are skipped. The others run in list order, and each
                        // one gets the same curViewInfo.
                        if (type != null) {
                            node.runAction(type, dynamicAction2.params, dynamicAction2.callback, curViewInfo)
                        }
                    }

                    if (elements != null) {
                        val trackingIterator = elements.iterator()
                        while (trackingIterator.hasNext()) {
                            val trackingItem = trackingIterator.next() as TrackingItem
                            val operation = trackingItem.tmsOperation
                            // Items with no operation are skipped. Each remaining item sends one
                            // event with its page and target fields.
                            if (operation != null) {
                                WrapperRegistry.getWrapper(node.context.accessKey).event
                                DynamicBiTracker.instance.logEvent(operation, trackingItem.pageType, trackingItem.pageSection, trackingItem.targetType, trackingItem.data)
                            }
                        }
                    }
                }
            }
        }
    }
}
