/*
 * Renders rich text by letting the plain text node parse its attributes and then replacing its
 * text with a spanned string. The spans are built from the attributedArr attribute together with
 * the template of the wrapper registered for the context's access key.
 */
package com.ixbevo.dynamic.render

import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.utils.buildSpannedText
import com.ixbevo.dynamic.wrapper.WrapperRegistry

class DURichTextNode(context: DUContext) : DUTextNode(context) {
    private val attributedArr: MutableList<JsonElement> = mutableListOf()

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onParseLayoutAttr(attrs, info)
        val attributedArr = evaluateArray(attrs["attributedArr"], info)
        val wrapper = WrapperRegistry.getWrapper(context.accessKey)
        // This runs after the parent parse, so the built spans override any plain text that the
        // parent assigned.
        text = buildSpannedText(context.androidContext, attributedArr, wrapper.template)
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DURichTextNode(context)
        }
    }
}
