/*
 * Drives a custom progress bar view from layout attributes. onParseLayoutAttr maps each attribute
 * onto a ProgressBarConfig field, often one with an unrelated name, for example percent onto
 * delay, active onto visible and activeMode onto repeatCount. onAttributesBind copies that config
 * into a fresh object for the view, styles the text paint, then sets or animates the percent.
 * Several text fields keep their earlier value when the attribute evaluates to null, while the
 * progress and gradient fields are overwritten on every parse.
 */
package com.ixbevo.dynamic.render

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.google.gson.JsonElement
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.progressBar.ProgressBarConfig
import com.ixbevo.dynamic.render.view.progressBar.ProgressBarView

class DUProgressBarNode(context: DUContext) : ViewNode<View>(context) {
    /**
     * Holds values across parses, which is why the ?: fallbacks below can keep earlier text
     * settings.
     */
    private var progressBarConfig: ProgressBarConfig = ProgressBarConfig()
    override fun onAttributesBind(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onAttributesBind(attrs, info)
        val bar = this.view as ProgressBarView? ?: return
        // hand the view its own copy of the parsed config
        val config = progressBarConfig
        val barConfig = ProgressBarConfig()
        barConfig.text = config.text
        barConfig.color = config.color
        barConfig.size = config.size
        barConfig.fontWeight = config.fontWeight
        barConfig.align = config.align
        barConfig.ellipsize = config.ellipsize
        barConfig.spacing = config.spacing
        barConfig.hint = config.hint
        barConfig.animationType = config.animationType
        barConfig.direction = config.direction
        barConfig.delay = config.delay
        barConfig.visible = config.visible
        barConfig.repeatCount = config.repeatCount
        barConfig.frameRate = config.frameRate
        barConfig.maxLines = config.maxLines
        barConfig.label = config.label
        barConfig.tags = config.tags
        barConfig.labels = config.labels
        bar.setProgressBarConfig(barConfig)
        // Text styling runs only when both fontWeight and size are set; size is always assigned
        // during parse, so in practice a textStyle attribute is what enables it.
        progressBarConfig.fontWeight?.let { fontWeight ->
            progressBarConfig.size?.let { size ->
                val fontSize: Float = size.toFloat()
                // Color.parseColor throws on a null or unparsable string; the paint keeps its
                // current color in that case.
                val textColor = runCatching { Color.parseColor(progressBarConfig.color) }
                    .getOrDefault(bar.textPaint.color)
                when (fontWeight) {
                    "bold" -> bar.textPaint.typeface =
                        Typeface.create("sans-serif", Typeface.BOLD)
                    "regular" -> bar.textPaint.typeface =
                        Typeface.create("sans-serif", Typeface.NORMAL)
                    "medium" -> bar.textPaint.typeface =
                        Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    else -> bar.textPaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                }
                bar.textPaint.textSize = fontSize
                bar.textPaint.color = textColor
                with(bar.config) {
                    // Line spacing is the corner radius plus the border width when either is
                    // non-zero, for example 4 + 2 = 6 or 3 + 0 = 3, and falls back to 6 when both
                    // are 0.
                    bar.lineSpacing = if ((this?.spacing ?: 0F) != 0F || (this?.maxLines ?: 0) != 0) {
                        (this?.spacing ?: 0F) + (this?.maxLines ?: 0)
                    } else {
                        6F
                    }
                }
            }
        }
        // delay carries the parsed percent attribute; a missing percent counts as 0.
        val delay = progressBarConfig.delay ?: 0
        if (progressBarConfig.visible == true) {
            // activeMode 1 restarts from 0 on every bind, while activeMode 2 animates only when
            // the target differs; any other mode leaves the percent untouched while active.
            when (progressBarConfig.repeatCount) {
                1 -> {
                    bar.setPercent(0)
                    bar.animateToPercent(delay)
                }
                2 -> {
                    if (bar.currentPercent != delay) {
                        // Before anything has been drawn the bar starts from 0; once drawn, it
                        // animates from its current value to the new one.
                        if(!bar.getPercentDrawed()) {
                            bar.setPercent(0)
                        }
                        bar.animateToPercent(delay)
                    }
                }
            }
        } else if (delay != bar.currentPercent) {
            bar.setPercent(delay)
        }
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onParseLayoutAttr(attrs, info)
        progressBarConfig.text = evaluateString(attrs["text"], info) ?: progressBarConfig.text
        progressBarConfig.color =
            evaluateString(attrs["textColor"], info) ?: progressBarConfig.color
        // An absent textSize yields 0 after dp conversion, so size is never null after parsing.
        progressBarConfig.size =
            this.dpToPx(evaluateFloatOrDefault(attrs["textSize"], info, 0.0f)).toFloat()
        progressBarConfig.fontWeight =
            evaluateString(attrs["textStyle"], info) ?: progressBarConfig.fontWeight
        progressBarConfig.align = evaluateString(attrs["textAlign"], info) ?: progressBarConfig.align
        progressBarConfig.ellipsize =
            evaluateString(attrs["textEllipsizeMode"], info) ?: progressBarConfig.ellipsize
        // The node's corner radius is stored as spacing, and the border width and color go into
        // maxLines and label, so lineSpacing in bind derives from border and radius.
        progressBarConfig.spacing = this.radius.toFloat()
        progressBarConfig.hint = evaluateString(attrs["activeColor"], info)
        progressBarConfig.animationType =
            evaluateString(attrs["activeGradientType"], info) ?: progressBarConfig.animationType
        progressBarConfig.direction = evaluateString(attrs["activeGradientDirection"], info)
            ?: progressBarConfig.direction
        progressBarConfig.delay = evaluateInt(attrs["percent"], info)
        progressBarConfig.visible = evaluateBoolean(attrs["active"], info)
        progressBarConfig.repeatCount = evaluateInt(attrs["activeMode"], info)
        progressBarConfig.frameRate = evaluateInt(attrs["duration"], info)
        progressBarConfig.maxLines = borderWidth
        progressBarConfig.label = borderColor
        // Each gradient entry is read with asString, so a non-primitive element in either array
        // throws during parsing.
        val gradient1 = evaluateArray(attrs["activeGradientColors"], info)
            ?.map { item: JsonElement -> item.asString }?.toTypedArray()
        val gradient2 = evaluateArray(attrs["activeGradientLocations"], info)
            ?.map { item: JsonElement -> item.asString }?.toTypedArray()
        progressBarConfig.run {
            tags = gradient1
            labels = gradient2
        }
    }

    override fun createView(): View {
        return ProgressBarView(context.androidContext)
    }

    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DUProgressBarNode(context)
        }
    }
}
