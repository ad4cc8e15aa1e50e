package com.ixbevo.dynamic.base

import com.ixbevo.dynamic.base.node.NodeFactory

/**
 * Node factories by template tag.
 */
class DUParserFactory {
    private val factories = HashMap<String, NodeFactory>()

    fun register(tag: String, factory: NodeFactory) {
        factories[tag] = factory
    }

    fun getFactory(tag: String): NodeFactory? = factories[tag]
}
