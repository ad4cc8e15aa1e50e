package com.ixbevo.dynamic.render.base

import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.GroupNode
import com.ixbevo.dynamic.base.node.NodeFactory

/**
 * The "children" tag of a template: a group with no view of its own whose child nodes render
 * into the view of the node that holds it.
 */
class ChildrenNode(context: DUContext) : GroupNode(context) {

    class Factory : NodeFactory {
        override fun createNode(duContext: DUContext): DynamicNode = ChildrenNode(duContext)
    }
}
