/*
 * On every global layout pass, runs each action that has an action type through the render node's
 * runAction, with its params, callback and the binding info; untyped actions are skipped.
 */
package com.ixbevo.dynamic.render.base

import android.view.ViewTreeObserver
import com.ixbevo.dynamic.actions.base.DynamicAction
import com.ixbevo.dynamic.base.ViewInfo

class ActionLayoutListener(
    private val actions: List<DynamicAction>,
    private val renderNode: AbsViewNode<*>,
    private val bindingInfo: ViewInfo?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        actions.forEach { action ->
            action.actionType?.run {
                renderNode.runAction(this, action.params, action.callback, bindingInfo)
            }
        }
    }
}
