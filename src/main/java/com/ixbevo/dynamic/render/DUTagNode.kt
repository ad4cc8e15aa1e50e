/*
 * Renders a tag badge that shows either a single text or a scrolling list of texts, with optional
 * flashing, font color, spacing, font size and background colors. onParseLayoutAttr evaluates the
 * attributes into fields. For bgColors it instead sets the inherited backgroundColor or
 * gradientColors. onAttributesBind resets the TagView, lets the base class bind, pushes the font
 * and spacing settings, calls updateConfig and then chooses between list display and single-text
 * display. Most fields are overwritten only when their attribute is present, so values from an
 * earlier parse carry over.
 */
package com.ixbevo.dynamic.render

import android.graphics.Color
import android.view.View
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.ixbevo.dynamic.DynamicDefaults
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.badge.TagView
import com.ixbevo.dynamic.utils.ColorUtils

class DUTagNode(context: DUContext) : ViewNode<View>(context) {

    private var text: String? = null
    /**
     * Cleared at the start of each parse, so textArr always replaces the list rather than
     * extending it.
     */
    private val texts = ArrayList<String>()
    private var flashingTimes = 0
    private var scrollingTimes = 0
    private var fontColor: String? = null
    /**
     * The default font size is 8dp converted to pixels.
     */
    private var fontSize = dpToPx(8f)
    /**
     * Int.MIN_VALUE marks spacing as unset, and binding then leaves the view's own spacing
     * untouched.
     */
    private var spacing = Int.MIN_VALUE

    override fun createView(): View {
        return TagView(context.androidContext)
    }

    override fun onParseLayoutAttr(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attributes, viewInfo)
        
        RenderTimer.startRender("DUTagNode.onParseLayoutAttr")
        
        text = evaluateString(attributes["text"], viewInfo)

        texts.clear()
        val textArr = evaluateArray(attributes["textArr"], viewInfo)
        textArr?.forEach {
            // A null i18n result is stored as "", so the list keeps one entry for each array
            // element.
            val textValue = DuExpressionFacade.getI18nText(it, context, viewInfo)
            texts.add(textValue ?: "")
        }

        if (attributes["flashingTimes"] != null) {
            flashingTimes = evaluateInt(attributes["flashingTimes"], viewInfo)
        }

        if (attributes["scrollingTimes"] != null) {
            scrollingTimes = evaluateInt(attributes["scrollingTimes"], viewInfo)
        }

        if (attributes["fontColor"] != null) {
            fontColor = evaluateString(attributes["fontColor"], viewInfo)
        }

        if (attributes["bgColors"] != null) {
            val bgColors = evaluateArray(attributes["bgColors"], viewInfo)
            bgColors?.let {
                val size = it.size()
                // A single element sets the plain background color. Two or more build a gradient,
                // and an empty array changes nothing.
                when {
                    size == 1 -> {
                        if (it[0] is JsonPrimitive) {
                            backgroundColor = (it[0] as JsonPrimitive).asString
                        }
                    }
                    size > 1 -> {
                        // The gradient is reset before appending, so the previous gradient is
                        // replaced. Entries that are not valid color strings are dropped, so
                        // ["#FF0000","bad","#00FF00"] gives a two-color gradient.
                        gradientColors = intArrayOf()
                        it.forEach { item ->
                            if (item is JsonPrimitive && ColorUtils.isColorString(item.asString)) {
                                gradientColors = gradientColors?.plus(Color.parseColor(item.asString))
                            }
                        }
                    }
                }
            }
        }
        if (attributes["spacing"] != null) {
            spacing = dpToPx(evaluateFloat(attributes["spacing"], viewInfo))
        }
        if (attributes["fontSize"] != null) {
            val fontSizeStr = evaluateString(attributes["fontSize"], viewInfo)
            fontSize = parseSize(fontSizeStr, DynamicDefaults.cornerRadius)
        }
        
        RenderTimer.endRender("DUTagNode.onParseLayoutAttr")
    }

    override fun onAttributesBind(attributes: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        // initView runs before the base bind and before any setting below is applied.
        val tagView = view as TagView? ?: return
        tagView.initView()
        super.onAttributesBind(attributes, viewInfo)
        
        RenderTimer.startRender("DUTagNode.onAttributesBind")

        // A blank or invalid color string is ignored, and the view keeps its current font color.
        fontColor?.takeIf { it.isNotBlank() && ColorUtils.isColorString(it) }?.let {
            tagView.fontColor = Color.parseColor(it)
        }
        if (spacing != Int.MIN_VALUE) {
            tagView.spacing = spacing
        }
        tagView.fontSize = fontSize
        // updateConfig runs after the font and spacing settings and before any text is shown.
        tagView.updateConfig()
        // The list scrolls only when there are at least two texts and scrollingTimes is nonzero.
        // Otherwise text wins, then the first list entry, then "". For example, a null text, texts
        // ["A","B"] and scrollingTimes 0 show "A".
        if (texts.size > 1 && scrollingTimes != 0) {
            tagView.showTextList(texts, scrollingTimes)
        } else {
            tagView.showText(text ?: if (texts.size > 0) texts[0] else "")
        }
        // flashingTimes is assigned after the text has been shown.
        tagView.flashingTimes = flashingTimes
        
        RenderTimer.endRender("DUTagNode.onAttributesBind")
    }

    class Factory : NodeFactory {
        /**
         * Creates a DUTagNode for a given DUContext through the NodeFactory interface.
         */
        override fun createNode(context: DUContext): DynamicNode {
            return DUTagNode(context)
        }
    }

    companion object TagNodeCompanion {
    }
}
