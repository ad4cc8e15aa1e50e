/*
 * Binds a ViewGroup-backed node for one of three node types, then binds its RenderNode children
 * into that group as normal nodes. Root binds create the view once and reuse it after that. Normal
 * binds create or reuse a view by id, and adapter binds treat the parent as the view itself. Each
 * branch sets the view and the data on the view model before bindModel runs, and refresh forwards
 * only to children that are ViewGroupRenderers.
 */
package com.ixbevo.dynamic.render.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.beeasy.renreren.R
import com.facebook.yoga.android.YogaLayout
import com.google.gson.JsonObject
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderNode.NodeType

/**
 * The container node is backed by a [ViewGroup] and binds its [RenderNode] children into it.
 */
@Suppress("UNCHECKED_CAST")
abstract class ContainerNode<V : ViewGroup>(context: DUContext) : AbsViewNode<V>(context),
    ViewGroupRenderer<V> {

    final override fun bindNode(parent: ViewGroup?, nodeType: NodeType, data: JsonObject?, position: Int) {
        // The push happens only when timing is enabled, while every path out of this method,
        // including the early GONE returns, calls endBindView once.
        if (RenderTimer.enabled) {
            RenderTimer.bindViewStack.push(System.nanoTime())
        }
        when (nodeType) {
            NodeType.NODE_TYPE_ROOT -> {
                RenderTimer.startRender("DUContainerNode.bindView.onCreateView")
                // The root view is created only on the first root bind; later root binds keep the
                // same view and only rebind its model.
                if (view == null) {
                    view = createView()
                    view?.id = 0
                }
                view?.run {
                    val viewModel = getViewModel(this)
                    viewModel.view = this
                    viewModel.data = data
                    RenderTimer.endRender("DUContainerNode.bindView.onCreateView")
                    bindModel(viewModel)
                    if (view?.layoutParams == null) {
                        view?.layoutParams = FrameLayout.LayoutParams(
                            this@ContainerNode.width,
                            this@ContainerNode.height
                        )
                    }
                    applyNodeLayout(nodeType, this, parent)
                }
            }

            NodeType.NODE_TYPE_NORMAL -> {
                // A new view is created when the node has no id, when there is no parent, or when
                // the parent holds no view with this id; otherwise the existing view is rebound.
                if (viewId == View.NO_ID || parent == null || parent.findViewById<View>(viewId) == null) {
                    RenderTimer.startRender("DUContainerNode.bindView.onCreateView")
                    view = createView()
                    view?.run {
                        id = viewId
                        val viewModel = getViewModel(this)
                        viewModel.data = data
                        viewModel.view = this
                        RenderTimer.endRender("DUContainerNode.bindView.onCreateView")
                        bindModel(viewModel)
                        addViewToParent(this, parent)
                        applyNodeLayout(nodeType, this, parent)
                        // A GONE container returns before the children loop, so its children are
                        // not bound on this pass.
                        if (this@ContainerNode.visibility == View.GONE) {
                            RenderTimer.endBindView()
                            return
                        }
                    }
                } else {
                    parent.findViewById<V>(viewId)?.let { v ->
                        this.view = v
                        val viewModel = getViewModel(v)
                        viewModel.view = v
                        viewModel.data = data
                        bindModel(viewModel)
                        applyNodeLayout(nodeType, v, parent)
                        updateDisplay(v, parent)
                        // The Yoga parent invalidates the reused view only when that view is not
                        // itself a YogaLayout.
                        if (parent is YogaLayout && v !is YogaLayout) {
                            parent.invalidate(v)
                        }
                        if (this@ContainerNode.visibility == View.GONE) {
                            RenderTimer.endBindView()
                            return
                        }
                    }
                }
            }

            NodeType.NODE_TYPE_ADAPTER -> {
                // In adapter mode the parent passed in becomes this container's view, cast to V; a
                // null parent leaves the view null.
                view = parent as V?
                view?.run {
                    val viewModel = getViewModel(this)
                    viewModel.data = data
                    viewModel.view = this
                    bindModel(viewModel)
                    setTag(R.id.tag_key_view_position, position)
                    val lp = layoutParams ?: ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Negative sizes, including the WRAP_CONTENT default used when no params
                    // exist, are replaced by the node's size; for example lp.width = -2 becomes
                    // this node's width.
                    if (lp.width < 0) {
                        lp.width = this@ContainerNode.width
                    }
                    if (lp.height < 0) {
                        lp.height = this@ContainerNode.height
                    }
                    layoutParams = lp
                }
            }

            else -> Unit
        }
        // Children are always bound as normal nodes with the same data and position, so each finds
        // or creates its view by id inside this container.
        children.forEach { node ->
            if (node is RenderNode) {
                node.bindNode(view as ViewGroup, NodeType.NODE_TYPE_NORMAL, data, position)
            }
        }
        RenderTimer.endBindView()
    }

    final override fun refresh() {
        children.forEach { node ->
            if (node is ViewGroupRenderer<*>) {
                node.refresh()
            }
        }
    }
}
