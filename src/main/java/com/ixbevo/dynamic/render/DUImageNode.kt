/*
 * Backs an image element with an ImageView. onParseLayoutAttr reads the source, placeholder and
 * resize mode into fields, and onAttributesBind applies the scale type and starts the load through
 * DrawableLoader. The bind step reads what the parse step stored, so parse has to run first.
 */
package com.ixbevo.dynamic.render

import android.view.View
import android.widget.ImageView
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.utils.DrawableLoader
import unnamed.ResourceDrawable

/**
 * Dynamic Image Node
 */
class DUImageNode(context: DUContext) : ViewNode<View>(context) {
    /**
     * Image location passed to DrawableLoader; when null, no load is started and the view keeps
     * whatever it already shows.
     */
    var source: String? = null
    var placeholder: String? = null
    var scaleMode: String? = null
    var placeholderResId: Int? = null

    override fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onAttributesBind(attrs, viewInfo)
        RenderTimer.startRender("DUImageNode.onAttributesBind")
        // The cast cannot fail for views made by createView, which always returns an ImageView.
        val imageView = this.view as ImageView

        // The scale type is touched only when resizeMode was given, so an absent mode leaves the
        // ImageView's own default.
        if (!ColorUtils.isEmpty(scaleMode)) {
            implScaleType(imageView)
        }


        if (null != source) {
            DrawableLoader.loadImage(context, imageView, source!!, null, placeholder, placeholderResId)
        }

        RenderTimer.endRender("DUImageNode.onAttributesBind")
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attrs, viewInfo)
        this.source = evaluateString(attrs["src"], viewInfo)
        this.placeholder = evaluateString(attrs["placeHolder"], viewInfo)
        // The two built-in names become a drawable id, and the name is swapped to
        // "dynamic_placeholder". For example, "placeholder_gray" sets placeholderResId to
        // placeholderGray, while any other name passes through unchanged with a null id.
        if (this.placeholder == "placeholder_white" || this.placeholder == "placeholder_gray") {
            this.placeholderResId = if ("placeholder_white" == placeholder) {
                ResourceDrawable.placeholderWhite
            } else {
                ResourceDrawable.placeholderGray
            }
            this.placeholder = "dynamic_placeholder"
        }
        this.scaleMode = evaluateString(attrs["resizeMode"], viewInfo)
    }

    override fun createView(): View {
        return ImageView(context.androidContext)
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DUImageNode(context)
        }
    }

    private fun implScaleType(imageView: ImageView) {
        // "contain" and any unrecognised mode both end up as FIT_CENTER.
        when (scaleMode) {
            "cover" -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            "center" -> imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            "stretch" -> imageView.scaleType = ImageView.ScaleType.FIT_XY
            "contain" -> imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            else -> {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }
}
