/*
 * Drives the context's template inside a given root view: bind only stores the data on the
 * context, show clears the root view and renders, and recycle reattaches the root layout node and
 * rebinds it as a root with no data and position -1.
 */
package com.ixbevo.dynamic.render.base

import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.render.base.RenderNode.NodeType

class TemplateRenderer(private val context: DUContext, private val rootView: ViewGroup) : RenderView {
    override fun bind(data: JsonObject) {
        context.data = data
    }

    override fun getView(): View {
        return rootView
    }

    override fun show() {
        context.template?.run {
            rootView.removeAllViews()
            render()
        }
    }

    override fun recycle() {
        context.template?.rootNode?.let { root ->
            root.layoutNode?.run {
                attach()
                bindNode(root.rootView, NodeType.NODE_TYPE_ROOT, null, -1)
            }
        }
    }
}
