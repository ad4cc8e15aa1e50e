package com.ixbevo.dynamic.base

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.RootNode
import com.ixbevo.dynamo.log.DynamoLog

/**
 * Turns template JSON into a node tree. A node is an object whose "type" names the tag a factory
 * is registered under, whose "children" array holds its child nodes, and whose other keys are its
 * properties. Nodes of an unknown tag are skipped with their subtree.
 */
class DUNodeParser(private val duContext: DUContext, private val factory: DUParserFactory) {

    /** Null, and logged, when the text is no JSON object: the caller leaves such a template out. */
    fun parse(template: String): DUTemplate? {
        val json = try {
            JsonParser.parseString(template).asJsonObject
        } catch (e: RuntimeException) {
            DynamoLog.logger?.e("SPPDynamicSDK", "template ${duContext.templateId} is no JSON object", e)
            return null
        }
        val root = createNode(json)
        // Children attach first and give their views ids; detach lets the root find its layout.
        root?.attach()
        root?.detach()
        val duTemplate = DUTemplate(duContext, root as? RootNode)
        duContext.template = duTemplate
        return duTemplate
    }

    private fun createNode(json: JsonObject): DynamicNode? {
        val tag = json.get(TYPE)?.asString ?: return null
        val node = factory.getFactory(tag)?.createNode(duContext)
        if (node == null) {
            DynamoLog.logger?.e("SPPDynamicSDK", "no node registered for $tag")
            return null
        }
        node.setTag(tag)
        for ((key, value) in json.entrySet()) {
            when (key) {
                TYPE -> Unit
                CHILDREN -> if (value.isJsonArray) {
                    for (child in value.asJsonArray) {
                        if (child.isJsonObject) createNode(child.asJsonObject)?.let { node.addChild(it) }
                    }
                }
                else -> node.setProperty(key, value)
            }
        }
        return node
    }

    companion object {
        const val TYPE = "type"
        const val CHILDREN = "children"
    }
}
