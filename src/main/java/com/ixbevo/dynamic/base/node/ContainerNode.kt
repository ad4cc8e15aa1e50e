/*
 * A render node that draws nothing itself. bindNode forwards its parent, type, config and subIndex
 * unchanged to every child that is a RenderNode, and silently skips children that are not.
 */
package com.ixbevo.dynamic.base.node

import android.view.ViewGroup
import com.google.gson.JsonObject
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.render.base.RenderNode

abstract class ContainerNode(context: DUContext) : BaseNode(context), RenderNode {
    override fun bindNode(
        parent: ViewGroup?,
        type: RenderNode.NodeType,
        config: JsonObject?,
        subIndex: Int
    ) {
        for (i in children){
            if (i is RenderNode) {
                i.bindNode(parent, type, config, subIndex)
            }
        }
    }
}
