/*
 * Binds a single leaf view into its parent. It creates the view when the node's id is unset or
 * absent from the parent, and otherwise reuses and rebinds the view already there. resolveLayout
 * separately gathers the ContainerNodes that sit one level inside WrapperNode children into
 * containerNodes.
 */
package com.ixbevo.dynamic.render.base

import android.view.View
import android.view.ViewGroup
import com.facebook.yoga.android.YogaLayout
import com.google.gson.JsonObject
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderNode.NodeType
import com.ixbevo.dynamo.log.DynamoLog

abstract class ViewNode<V : View>(context: DUContext) : AbsViewNode<V>(context) {

    /**
     * Container nodes that are direct children of a [WrapperNode] child, collected in [resolveLayout].
     */
    val containerNodes = ArrayList<ContainerNode<*>>()

    /**
     * Only nodes reached through a WrapperNode are collected; ContainerNodes that are direct
     * children are not.
     */
    final override fun resolveLayout() {
        children.forEach { node ->
            if (node is WrapperNode) {
                node.children.forEach { child ->
                    if (child is ContainerNode<*>) {
                        containerNodes.add(child)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun bindNode(parent: ViewGroup?, nodeType: NodeType, data: JsonObject?, position: Int) {
        // A null parent logs an error and returns without binding, because the view must be found
        // in or added to a parent.
        parent ?: return DynamoLog.logger?.e("SPPDynamicSDK", "parent is null") ?: Unit

        if (viewId == View.NO_ID || parent.findViewById<V>(viewId) == null) {
            RenderTimer.startRender("DUBaseViewNode.bindView.onCreateView")
            val view = createView()
            this.view = view
            RenderTimer.endRender("DUBaseViewNode.bindView.onCreateView")
            this.view?.run {
                id = viewId
                val viewModel = getViewModel(this)
                viewModel.view = this
                viewModel.data = data
                bindModel(viewModel)
                addViewToParent(this, parent)
                applyNodeLayout(nodeType, this, parent)
            }
        } else {
            parent.findViewById<V>(viewId)?.let { view ->
                this.view = view
                val viewModel = getViewModel(view)
                viewModel.view = view
                viewModel.data = data
                bindModel(viewModel)
                applyNodeLayout(nodeType, view, parent)
                updateDisplay(view, parent)
                // Unlike ContainerNode, a reused view in a Yoga parent is invalidated even when it
                // is itself a YogaLayout.
                if (parent is YogaLayout) {
                    parent.invalidate(view)
                }
            }
        }
    }
}
