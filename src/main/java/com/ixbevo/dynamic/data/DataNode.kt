/*
 * A tree node that also carries two mutable string-keyed maps of JSON values, oldValues and
 * newValues. Its nested factory creates one for a given DUContext.
 */
package com.ixbevo.dynamic.data

import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.node.BaseNode
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory

class DataNode(context: DUContext) : BaseNode(context) {
    var oldValues: MutableMap<String, JsonElement> = HashMap()
    var newValues: MutableMap<String, JsonElement> = HashMap()

    class DataNodeFactory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DataNode(context)
        }
    }
}
