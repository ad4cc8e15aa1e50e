package com.ixbevo.dynamic.render.base

import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.GroupNode
import com.ixbevo.dynamic.base.node.NodeFactory

/**
 * Node for the wrapper tag; its [ContainerNode] children are collected by [ViewNode].
 */
class WrapperNode(context: DUContext) : GroupNode(context) {

    /**
     * Creates a new WrapperNode on every call.
     */
    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return WrapperNode(context)
        }
    }
}
