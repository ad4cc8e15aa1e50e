/*
 * Renders a text element as a LineHeightTextView laid out by Yoga. onParseLayoutAttr evaluates the
 * JSON attributes into the node's fields. onAttributesBind pushes those fields onto the view:
 * size, color, line height, font style, alignment, line limit and ellipsizing. applyNodeLayout
 * attaches a baseline function and a measure function to the view's Yoga node, and the measure
 * function reads the same adjustsFontSize, maxLines, minFontSize and fontSize fields. Factory
 * creates a fresh node for each context it is given.
 */
package com.ixbevo.dynamic.render

import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import com.beeasy.renreren.R
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaNode
import com.facebook.yoga.android.YogaLayout
import com.google.gson.JsonElement
import com.ixbevo.dynamic.DynamicDefaults
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.base.node.NodeFactory
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderNode.NodeType
import com.ixbevo.dynamic.render.base.ViewNode
import com.ixbevo.dynamic.render.view.LineHeightTextView
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.wrapper.WrapperRegistry

open class DUTextNode(context: DUContext) : ViewNode<View>(context) {
    var text: CharSequence? = null

    var color: String? = null

    var fontStyle: String? = null
    var fontSize = DynamicDefaults.cornerRadius
    /**
     * Int.MIN_VALUE marks a line height that has not been parsed yet; onParseLayoutAttr always
     * replaces it with an explicit or derived value.
     */
    var lineHeight = Int.MIN_VALUE

    var maxLines = 0
    var textAlign: String? = null
    var adjustsFontSize = false // 是否自动缩小字体以适配宽度

    var ellipsizeMode: TextUtils.TruncateAt? = TextUtils.TruncateAt.END
    var minFontSize = dpToPx(8f)

    /**
     * A single CurrencyBaseline is created on first use and then reused every time the layout is
     * applied.
     */
    private val baselineFunction by lazy { CurrencyBaseline(this) }

    final override fun onAttributesBind(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onAttributesBind(attrs, info)
        RenderTimer.startRender("DUTagNode.onAttributesBind")
        (view as LineHeightTextView?)?.let {
            it.includeFontPadding = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // Auto-sizing is switched off on every bind; only the measure function turns it
                // back on, and only when the text does not fit.
                it.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            } else {
                it.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            }
            // A numberOfLines of zero or less leaves the view's own maxLines setting untouched.
            if (maxLines > 0) {
                it.maxLines = maxLines
            }
            it.ellipsize = ellipsizeMode
            if (ColorUtils.isColorString(color)) {
                it.setTextColor(ColorUtils.parseColor(this, color!!))
            }


            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())

            it.fontLineHeight = lineHeight

            // A null text is shown as an empty string.
            it.text = text ?: ""
            if (!ColorUtils.isEmpty(fontStyle)) {
                when (fontStyle) {
                    "regular" -> {
                        TextViewCompat.setTextAppearance(it, R.style.RobotoR)
                    }

                    "medium" -> {
                        TextViewCompat.setTextAppearance(it, R.style.RobotoM)
                    }

                    "bold" -> {
                        TextViewCompat.setTextAppearance(it, R.style.RobotoB)
                    }

                    "semibold" -> {
                        TextViewCompat.setTextAppearance(it, R.style.RobotoB)
                    }
                }
            }
            // Any textAlign other than center or right, including null, aligns the text left and
            // centers it vertically.
            when (textAlign) {
                "center" -> it.gravity = Gravity.CENTER
                "right" -> it.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                else -> it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            }

        }
        RenderTimer.endRender("DUTagNode.onAttributesBind")
    }

    final override fun createView(): View {
        return LineHeightTextView(context.androidContext, null)
    }

    override fun onParseLayoutAttr(attrs: Map<String, JsonElement>, info: ViewInfo?) {
        super.onParseLayoutAttr(attrs, info)
        RenderTimer.startRender("DUTagNode.onParseLayoutAttr")
        text = DuExpressionFacade
            .getI18nText(attrs["src"] as JsonElement?, context, info)
        color = evaluateString(attrs["color"] as JsonElement?, info)
        fontStyle = evaluateString(attrs["fontStyle"] as JsonElement?, info)
        if (attrs["fontSize"] != null)
            fontSize = dpToPx(evaluateFloat(attrs["fontSize"] as JsonElement?, info))
        // Templates named "th" take lineHeightTH when it is present; otherwise lineHeight is used,
        // and if neither is given the line height is derived from the font size.
        if (WrapperRegistry.getWrapper(context.accessKey).template.name
                .equals("th") && attrs["lineHeightTH"] != null
        ) {
            lineHeight = dpToPx(evaluateFloat(attrs["lineHeightTH"] as JsonElement?, info))
        } else if (attrs["lineHeight"] != null) {
            lineHeight = dpToPx(evaluateFloat(attrs["lineHeight"] as JsonElement?, info))
        } else {
            // The derived line height adds twice the font size divided by ten, rounded up: a 28 px
            // font gives 28 + 3 * 2 = 34 px.
            lineHeight = fontSize + (Math.ceil(fontSize / 10.0).toInt() * 2)
        }

        maxLines = evaluateInt(attrs["numberOfLines"] as JsonElement?, info)
        textAlign = evaluateString(attrs["textAlign"] as JsonElement?, info)

        adjustsFontSize = evaluateBoolean(attrs["adjustsFontSizeToFit"] as JsonElement?, info)
        // minFontSize falls back to 8 dp when the attribute is missing.
        minFontSize = dpToPx(evaluateFloatOrDefault(attrs["minFontSize"] as JsonElement?, info, 8f))

        // A missing or unknown ellipsizeMode falls back to truncating at the end, while "clip"
        // yields null, which turns ellipsizing off.
        ellipsizeMode = when (evaluateString(attrs["ellipsizeMode"] as JsonElement?, info)) {
            "head" -> TextUtils.TruncateAt.START
            "tail" -> TextUtils.TruncateAt.END
            "middle" -> TextUtils.TruncateAt.MIDDLE
            "clip" -> null
            else -> TextUtils.TruncateAt.END
        }
        RenderTimer.endRender("DUTagNode.onParseLayoutAttr")

    }

    final override fun applyNodeLayout(nodeType: NodeType, view: View?, vg: ViewGroup?) {
        super.applyNodeLayout(nodeType, view, vg)

        // If no Yoga node is found for the view, neither the baseline function nor the measure
        // function is installed.
        findYogaNode(view, vg)?.let { yogaNode ->
            yogaNode.setBaselineFunction(baselineFunction)



            // 可用宽度不足时，按 minFontSize 与 fontSize 自动缩放字体
            yogaNode.setMeasureFunction(object : YogaLayout.ViewMeasureFunction() {
                override fun measure(
                    node: YogaNode?,
                    width: Float,
                    widthMode: YogaMeasureMode?,
                    height: Float,
                    heightMode: YogaMeasureMode?
                ): Long {
                    // Shrinking is considered only when Yoga gives a width constraint, fitting is
                    // enabled, and a positive line limit is set.
                    if (widthMode != YogaMeasureMode.UNDEFINED && adjustsFontSize && maxLines > 0) {
                        // 确认为文本控件
                        (node?.data as? TextView)?.let { tv ->
                            if (tv.measuredWidth == 0) {
                                // A view that has never been measured is measured with unspecified
                                // specs, so measuredWidth becomes its natural, unconstrained
                                // width.
                                tv.measure(0, 0)
                            }

                            // When the natural width reaches the offered width, uniform
                            // auto-sizing is enabled between minFontSize and fontSize in 1 px
                            // steps.
                            if (tv.measuredWidth >= width) {
                                // 根据 minFontSize 和 fontSize 设置字体
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                    tv.setAutoSizeTextTypeUniformWithConfiguration(
                                        minFontSize,
                                        fontSize,
                                        1,
                                        TypedValue.COMPLEX_UNIT_PX,
                                    )
                                } else if (tv is AutoSizeableTextView) {
                                    (tv as AutoSizeableTextView).setAutoSizeTextTypeUniformWithConfiguration(
                                        minFontSize,
                                        fontSize,
                                        1,
                                        TypedValue.COMPLEX_UNIT_PX,
                                    )
                                }
                            }
                        }
                    }
                    // The actual size is always produced by the default view measurement, which
                    // reflects any auto-size setting made just above.
                    return super.measure(node, width, widthMode, height, heightMode)
                }
            })


        }
    }

    /**
     * Builds a new DUTextNode for each context it receives.
     */
    class Factory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return DUTextNode(context)
        }
    }

    companion object
}
