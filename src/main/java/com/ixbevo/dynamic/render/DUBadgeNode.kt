/*
 * Renders a badge as either a dot or a counter. onParseLayoutAttr reads type, count and fontColor
 * from the attributes, keeping earlier values for keys that are absent. onAttributesBind later
 * applies those fields to the DUBadgeView made by createView. It also recolors the view's
 * background when that background is a GradientDrawable. Bind reads only what parsing stored, so
 * parsing must run first for new attribute values to appear.
 */
package com.ixbevo.dynamic.render

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.badge.DUBadgeView
import com.ixbevo.dynamic.utils.ColorUtils

class DUBadgeNode(context: DUContext) : ViewNode<View>(context) {

    /**
     * Shown only in counter mode.
     */
    var count = 0
    /**
     * Holds a BadgeType.value string; any value other than "counter" renders as a dot.
     */
    var type2 = BadgeType.DOT.value
    /**
     * Passed to Color.parseColor, which throws IllegalArgumentException for a string it cannot
     * parse.
     */
    var fontColor: String? = null

    enum class BadgeType(val value: String) {
        DOT("dot"),
        COUNTER("counter")
    }

    companion object

    class Factory : NodeFactory {
        override fun createNode(duContext: DUContext): DynamicNode {
            return DUBadgeNode(duContext)
        }
    }

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        // A null view skips the whole bind, including the base class's part.
        val badgeView = view as DUBadgeView? ?: return
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DUBadgeNode.onAttributesBind")
        if (BadgeType.COUNTER.value == type2) {
            badgeView.showCounter()
            badgeView.setCount(count)
            if (!ColorUtils.isEmpty(fontColor)) {
                badgeView.setFontColor(Color.parseColor(fontColor))
            }
        } else {
            badgeView.showDot()
        }
        val backgroundColor = backgroundColor
        val borderColor = borderColor
        val borderWidth = borderWidth
        val gradientDrawable = badgeView.background
        if (gradientDrawable is GradientDrawable) {
            if (!ColorUtils.isEmpty(backgroundColor)) {
                gradientDrawable.setColor(Color.parseColor(backgroundColor))
            }
            // The stroke is set only when a color is present and the width is positive; a zero
            // width leaves any existing stroke untouched.
            if (!ColorUtils.isEmpty(borderColor) && borderWidth > 0) {
                gradientDrawable.setStroke(
                    borderWidth, Color.parseColor(borderColor)
                )
            }
            badgeView.background = gradientDrawable
        }
        RenderTimer.endRender("DUBadgeNode.onAttributesBind")
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attrs, viewInfo)
        RenderTimer.startRender("DUBadgeNode.onParseLayoutAttr")
        // Absent keys keep the previous value, so a later parse with fewer attributes does not
        // reset type, count or fontColor.
        if (attrs["type"] != null) {
            // Falls back to "dot" when the expression yields nothing.
            type2 = evaluateStringOrDefault(attrs["type"], viewInfo, BadgeType.DOT.value)
        }
        if (attrs["count"] != null) {
            count = evaluateInt(attrs["count"], viewInfo)
        }
        if (attrs["fontColor"] != null) {
            fontColor = evaluateString(attrs["fontColor"], viewInfo)
        }

        // badge default alignSelf value is flex-start
        if (alignSelf == null) {
            alignSelf = "flex-start"
        }
        RenderTimer.endRender("DUBadgeNode.onParseLayoutAttr")
    }

    override fun createView(): View {
        return DUBadgeView(context.androidContext)
    }
}
