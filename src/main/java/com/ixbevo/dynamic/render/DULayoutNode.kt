/*
 * Creates a flexbox container whose view is a YogaContainerView and copies five flex attributes
 * onto that view's yoga node. onParseLayoutAttr only stores the raw strings. onAttributesBind then
 * turns each string into a yoga value through the context's yogaStyleMapper, so parsing must run
 * first. alignItems and alignContent share the mapper's getAlign lookup.
 */
package com.ixbevo.dynamic.render

import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.render.base.ContainerNode
import com.ixbevo.dynamic.render.view.YogaContainerView

open class DULayoutNode(context: DUContext) : ContainerNode<YogaContainerView>(context) {

    
    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DULayoutNode(context)
        }
    }
    
    private var flexDirection: String? = null
    private var flexWrap: String? = null
    private var justifyContent: String? = null
    private var alignItems: String? = null
    private var alignContent: String? = null

    
    final override fun createView(): YogaContainerView {
        return YogaContainerView(context.androidContext)
    }
    
    /**
     * Final, so subclasses cannot override it. The values are evaluated with a null ViewInfo
     * instead of the one passed in.
     */
    final override fun onParseLayoutAttr(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attributes, viewInfo)
        flexDirection = evaluateString(attributes["flexDirection"], null)
        flexWrap = evaluateString(attributes["flexWrap"], null)
        justifyContent = evaluateString(attributes["justifyContent"], null)
        alignItems = evaluateString(attributes["alignItems"], null)
        alignContent = evaluateString(attributes["alignContent"], null)
    }

    /**
     * A null field, or a string the mapper has no entry for, leaves that yoga property as it was,
     * so the node keeps its earlier value across rebinds.
     */
    override fun onAttributesBind(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onAttributesBind(attributes, viewInfo)
        val mapper = this.context.yogaStyleMapper
        val layout = view as YogaContainerView

        flexWrap?.let { wrap ->
            mapper.wrapModes[wrap]?.let {
                layout.yogaNode.wrap = it
            }
        }
        flexDirection?.let { direction ->
            mapper.flexDirections[direction]?.let {
                layout.yogaNode.flexDirection = it
            }
        }
        justifyContent?.let { justify ->
            mapper.justifyContent[justify]?.let {
                layout.yogaNode.justifyContent = it
            }
        }
        alignItems?.let { align ->
            mapper.getAlign(align)?.let {
                layout.yogaNode.alignItems = it
            }
        }
        alignContent?.let { align ->
            mapper.getAlign(align)?.let {
                layout.yogaNode.alignContent = it
            }
        }
    }

}
