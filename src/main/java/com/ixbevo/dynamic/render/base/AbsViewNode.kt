/*
 * Turns a node's JSON attributes into Android view state and Yoga layout style for a dynamically
 * rendered view. bindModel first resolves visibility. Unless the node is GONE, onParseLayoutAttr
 * then evaluates attribute expressions into the size, margin, padding, flex, position, radius,
 * gradient and tracking fields, and onAttributesBind applies the visual ones to the view and wires
 * action and impression listeners. The layout fields are read later by applyYogaStyle, reached
 * through applyNodeLayout, so they are shared state between parsing and applying and must be
 * parsed first. parseSize is the common converter from strings such as "12dp", "4px" or "fill" to
 * pixel sizes.
 */
package com.ixbevo.dynamic.render.base

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.core.motion.utils.b_2
import com.beeasy.renreren.R
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaPositionType
import com.facebook.yoga.android.YogaLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixbevo.dynamic.actions.base.DynamicAction
import com.ixbevo.dynamic.actions.base.InteractiveAction
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.ActionRegistry
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.ContainerNode
import com.ixbevo.dynamic.base.node.TrackingListType
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderNode.NodeType
import com.ixbevo.dynamic.render.FloatingNode
import com.ixbevo.dynamic.render.view.YogaContainerView
import com.ixbevo.dynamic.tracking.TrackingItem
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamic.utils.DrawableLoader
import com.ixbevo.dynamic.utils.GsonHolder
import com.ixbevo.dynamic.utils.RoundedOutlineProvider
import com.ixbevo.dynamic.utils.UniformRoundedOutlineProvider
import com.ixbevo.dynamic.utils.ViewRegistry
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog
import java.lang.ref.WeakReference

/**
 * V is the concrete view type that createView returns and the view field holds; subclasses supply
 * createView and may extend the open hooks onParseLayoutAttr, onAttributesBind, addViewToParent
 * and applyNodeLayout.
 */
abstract class AbsViewNode<V : View>(context: DUContext) : ContainerNode(context) {

    /**
     * A margin of 0 means unset. applyYogaStyle resolves each side as its own value, then the
     * horizontal or vertical value, then marginAll, so an explicit 0 cannot override a larger
     * shorthand.
     */
    var marginAll = 0
    var marginLeft = 0
    var marginTop = 0
    var marginRight = 0
    var marginBottom = 0
    var marginStart = 0
    var marginEnd = 0
    var marginHorizontal = 0
    var marginVertical = 0

    /**
     * Padding follows the same 0-means-unset fallback as margins; it goes to the Yoga node for
     * YogaLayout views and to the view itself otherwise.
     */
    var padding = 0
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    var paddingStart = 0
    var paddingEnd = 0
    var paddingHorizontal = 0
    var paddingVertical = 0

    /**
     * Drawable built in the last onAttributesBind; BackgroundUrlCallback puts it back on a view
     * that has no background when an image load starts.
     */
    var backgroundDrawable: GradientDrawable? = null
    var backgroundColor: String? = null
    var backgroundUrl: String? = null
    /**
     * URL whose image load last finished, written by BackgroundUrlCallback; onAttributesBind
     * compares backgroundUrl with it to avoid replacing a loaded image with the plain drawable on
     * rebind.
     */
    var lastBackgroundUrl: String? = null

    /**
     * A positive absolute limit wins over the percent one in applyYogaStyle; onParseLayoutAttr
     * seeds the absolute limits with WRAP_CONTENT (-2), which is not positive, so the percent
     * applies unless a size was given.
     */
    var minWidth = 0
    var minWidthPercent = 0f
    var maxWidth = 0
    var maxWidthPercent= 0f
    var minHeight = 0
    var minHeightPercent = 0f
    var maxHeight = 0
    var maxHeightPercent = 0f
    var width = 0
    var height = 0
    var widthPercent = 0f
    var heightPercent = 0f

    var alignSelf: String? = null

    var flex = 0f
    var flexGrow = 0f
    var flexShrink = 0f
    var flexBasis = 0f
    var flexBasisPercent = 0f

    var aspectRatio = 0f

    var positionType: String? = null
    /**
     * Int.MIN_VALUE marks an unset edge; a nonzero percent for the same edge takes precedence, and
     * no edge is applied at all unless positionType is set.
     */
    var positionLeft: Int = Int.MIN_VALUE
    var positionTop: Int = Int.MIN_VALUE
    var positionRight: Int = Int.MIN_VALUE
    var positionBottom: Int = Int.MIN_VALUE
    var positionLeftPercent = 0f
    var positionTopPercent = 0f
    var positionRightPercent = 0f
    var positionBottomPercent = 0f

    /**
     * radius is the shared corner value; onParseLayoutAttr uses it as the default for each corner
     * whose own attribute is missing or unparseable.
     */
    var radius = 0
    var radiusLeftTop = 0
    var radiusRightTop = 0
    var radiusRightBottom = 0
    var radiusLeftBottom = 0

    /**
     * gradientLocations is only passed to the drawable on Android Q and later; older versions
     * spread the colors evenly.
     */
    var gradientColors: IntArray? = null
    var gradientLocations: FloatArray? = null
    var borderWidth: Int = 0
    var borderColor: String? = null
    var gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
    var clipsToBounds: Boolean = false

    /**
     * onAttributesBind returns early while this is null, and applyYogaStyle writes padding to the
     * Yoga node only when it is a YogaLayout.
     */
    var view: V? = null
    /**
     * "left" and "right" map to START and END, so they follow the layout direction; parseGravity
     * ORs the flags of each known token.
     */
    val gravityFlags = hashMapOf(
        "left" to Gravity.START,
        "right" to Gravity.END,
        "top" to Gravity.TOP,
        "bottom" to Gravity.BOTTOM,
        "center" to Gravity.CENTER,
        "center_vertical" to Gravity.CENTER_VERTICAL,
        "center_horizontal" to Gravity.CENTER_HORIZONTAL,
    )

    /**
     * Tracking items parsed from eventTrackingBaseParams with their data already evaluated; null
     * when the attribute is absent or fails to parse.
     */
    var trackingEvents: List<TrackingItem>? = null
    var trackingPrefix: String = ""

    /**
     * -1 means no id yet; initNode replaces it once with a generated id.
     */
    var viewId = -1
    var identifier: String? = null
    var autoScale = false
    /**
     * Holds View.VISIBLE, View.INVISIBLE or View.GONE as set by parseVisibility; the initial 0
     * equals View.VISIBLE.
     */
    var visibility = 0

    /**
     * Final so every subclass keeps the id assigned by the first call; later calls leave it
     * unchanged.
     */
    final override fun initNode() {
        if (viewId == -1) {
            viewId = View.generateViewId()
        }
    }

    /**
     * Only YogaLayout parents receive the view, sized by the parsed width and height; for other
     * parents nothing is added.
     */
    open fun addViewToParent(view: View?, parentView: ViewGroup?) {
        RenderTimer.startRender("DUBaseViewNode.bindView.addToParent")
        if (parentView is YogaLayout) {
            parentView.addView(view, -1, ViewGroup.LayoutParams(this.width, this.height))
            // if the node is not visible, set display none for yoga node
            updateDisplay(view, parentView)
        }
        RenderTimer.endRender("DUBaseViewNode.bindView.addToParent")
    }

    abstract fun createView(): V?

    fun applyYogaStyle(node: YogaNode, parentView: YogaContainerView?) {

        // Copies the parsed layout fields onto the Yoga node, skipping most zero values so Yoga
        // keeps its defaults for them.
        val yogaStyleMapper = context.yogaStyleMapper

        // Example: marginAll 8, marginHorizontal 0, marginLeft 4 gives left 4, right 8, top 8 and
        // bottom 8.
        val marginH = if (marginHorizontal == 0) marginAll else marginHorizontal
        val marginV = if (marginVertical == 0) marginAll else marginVertical

        val left = if (marginLeft == 0) marginH else marginLeft
        val top = if (marginTop == 0) marginV else marginTop
        val right = if (marginRight == 0) marginH else marginRight
        val bottom = if (marginBottom == 0) marginV else marginBottom
        node.setMargin(YogaEdge.LEFT, left.toFloat())
        node.setMargin(YogaEdge.TOP, top.toFloat())
        node.setMargin(YogaEdge.RIGHT, right.toFloat())
        node.setMargin(YogaEdge.BOTTOM, bottom.toFloat())

        // START and END are set in addition to LEFT and RIGHT and only when nonzero.
        if (marginStart != 0) node.setMargin(YogaEdge.START, marginStart.toFloat())
        if (marginEnd != 0) node.setMargin(YogaEdge.END, marginEnd.toFloat())

        // Non-Yoga views get their padding in onAttributesBind instead, using the same fallback
        // order.
        if (view is YogaLayout) {
            val paddingH = if (paddingHorizontal == 0) padding else paddingHorizontal
            val paddingV = if (paddingVertical == 0) padding else paddingVertical

            val pLeft = if (paddingLeft == 0) paddingH else paddingLeft
            val pTop = if (paddingTop == 0) paddingV else paddingTop
            val pRight = if (paddingRight == 0) paddingH else paddingRight
            val pBottom = if (paddingBottom == 0) paddingV else paddingBottom

            node.setPadding(YogaEdge.LEFT, pLeft.toFloat())
            node.setPadding(YogaEdge.TOP, pTop.toFloat())
            node.setPadding(YogaEdge.RIGHT, pRight.toFloat())
            node.setPadding(YogaEdge.BOTTOM, pBottom.toFloat())

            if (paddingStart != 0) node.setPadding(YogaEdge.START, paddingStart.toFloat())
            if (paddingEnd != 0) node.setPadding(YogaEdge.END, paddingEnd.toFloat())
        }

        // Flex is skipped when parentView is null, which is the case for the root node in
        // applyNodeLayout.
        if (flex != 0f && parentView != null) node.setFlex(flex)
        if (flexGrow != 0f) node.setFlexGrow(flexGrow)
        if (flexShrink != 0f) node.setFlexShrink(flexShrink)
        if (flexBasis != 0f) node.setFlexBasis(flexBasis)
        if (flexBasisPercent != 0f) node.setFlexBasisPercent(flexBasisPercent)

        // A nonzero percent wins; otherwise the pixel width, which may be a WRAP_CONTENT or
        // MATCH_PARENT constant, is passed as is.
        if (widthPercent != 0f) {
            node.setWidthPercent(widthPercent)
        } else {
            node.setWidth(this.width.toFloat())
        }

        if (heightPercent != 0f) {
            node.setHeightPercent(heightPercent)
        } else {
            node.setHeight(this.height.toFloat())
        }

        if (minWidth > 0) {
            node.setMinWidth(minWidth.toFloat())
        } else if (minWidthPercent != 0f) {
            node.setMinWidthPercent(minWidthPercent)
        }

        if (maxWidth > 0) {
            node.setMaxWidth(maxWidth.toFloat())
        } else if (maxWidthPercent != 0f) {
            node.setMaxWidthPercent(maxWidthPercent)
        }

        if (minHeight > 0) {
            node.setMinHeight(minHeight.toFloat())
        } else if (minHeightPercent != 0f) {
            node.setMinHeightPercent(minHeightPercent)
        }

        if (maxHeight > 0) {
            node.setMaxHeight(maxHeight.toFloat())
        } else if (maxHeightPercent != 0f) {
            node.setMaxHeightPercent(maxHeightPercent)
        }

        // alignSelf names are translated to Yoga values by the context's style mapper.
        if (alignSelf != null) node.setAlignSelf(yogaStyleMapper.getAlign(alignSelf!!))

        // Only "relative" and "absolute" change the type; any other non-null value still lets the
        // position edges below apply.
        if (positionType != null) {
            when (positionType) {
                "relative" -> node.setPositionType(YogaPositionType.RELATIVE)
                "absolute" -> node.setPositionType(YogaPositionType.ABSOLUTE)
            }
            if (positionLeftPercent != 0f) {
                node.setPositionPercent(YogaEdge.LEFT, positionLeftPercent)
            } else if (positionLeft != Int.MIN_VALUE) {
                node.setPosition(YogaEdge.LEFT, positionLeft.toFloat())
            }
            if (positionTopPercent != 0f) {
                node.setPositionPercent(YogaEdge.TOP, positionTopPercent)
            } else if (positionTop != Int.MIN_VALUE) {
                node.setPosition(YogaEdge.TOP, positionTop.toFloat())
            }
            if (positionRightPercent != 0f) {
                node.setPositionPercent(YogaEdge.RIGHT, positionRightPercent)
            } else if (positionRight != Int.MIN_VALUE) {
                node.setPosition(YogaEdge.RIGHT, positionRight.toFloat())
            }
            if (positionBottomPercent != 0f) {
                node.setPositionPercent(YogaEdge.BOTTOM, positionBottomPercent)
            } else if (positionBottom != Int.MIN_VALUE) {
                node.setPosition(YogaEdge.BOTTOM, positionBottom.toFloat())
            }
        }

        if (aspectRatio != 0f) node.setAspectRatio(aspectRatio)

        // The style changed, so the view asks for a new layout pass.
        view?.requestLayout()
    }

    /**
     * Example: "center_vertical|left" gives CENTER_VERTICAL or START; unknown tokens add nothing,
     * and null or no known token gives NO_GRAVITY.
     */
    fun parseGravity(gravity: String?): Int {
        if (gravity == null) return Gravity.NO_GRAVITY

        var mergedGravity = Gravity.NO_GRAVITY

        gravity
            .split(pipeRegex)
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .forEach {
                val value = gravityFlags[it]
                if (value != null) {
                    mergedGravity = mergedGravity or value
                }
            }
        return mergedGravity
    }

    /**
     * Visibility is resolved first because a GONE node skips both layout parsing and attribute
     * binding and only hides its view.
     */
    fun bindModel(model: ViewInfo) {
        try {
            parseVisibility(this.attributes, model)
            if (visibility != View.GONE) onParseLayoutAttr(this.attributes, model)
            if (visibility != View.GONE) {
                onAttributesBind(this.attributes, model)
            } else {
                view?.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Errors are logged and not rethrown, so a bad attribute leaves the node partly bound
            // instead of failing the render.
            DynamoLog.logger?.e("SPPDynamicSDK_DUAbsViewNode", "doBind, error", e)
        }
    }

    open fun onParseLayoutAttr(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        RenderTimer.startRender("DUAbsViewNode.onParseLayoutAttr")
        // autoScale must be set before any parseSize call below, since dpToPx reads it for every
        // dp conversion.
        autoScale = evaluateBoolean(attrs["autoScale"], viewInfo)

        // Margin, padding and border sizes are evaluated with a null ViewInfo, unlike the style
        // and tracking attributes further down that receive viewInfo.
        marginAll = parseSize(evaluateString(attrs["margin"], null), 0)
        marginHorizontal = parseSize(evaluateString(attrs["marginHorizontal"], null), 0)
        marginVertical = parseSize(evaluateString(attrs["marginVertical"], null), 0)
        marginLeft = parseSize(evaluateString(attrs["marginLeft"], null), 0)
        marginTop = parseSize(evaluateString(attrs["marginTop"], null), 0)
        marginRight = parseSize(evaluateString(attrs["marginRight"], null), 0)
        marginBottom = parseSize(evaluateString(attrs["marginBottom"], null), 0)
        marginStart = parseSize(evaluateString(attrs["marginStart"], null), 0)
        marginEnd = parseSize(evaluateString(attrs["marginEnd"], null), 0)

        padding = parseSize(evaluateString(attrs["padding"], null), 0)
        paddingLeft = parseSize(evaluateString(attrs["paddingLeft"], null), 0)
        paddingTop = parseSize(evaluateString(attrs["paddingTop"], null), 0)
        paddingRight = parseSize(evaluateString(attrs["paddingRight"], null), 0)
        paddingBottom = parseSize(evaluateString(attrs["paddingBottom"], null), 0)
        paddingStart = parseSize(evaluateString(attrs["paddingStart"], null), 0)
        paddingEnd = parseSize(evaluateString(attrs["paddingEnd"], null), 0)
        paddingHorizontal = parseSize(evaluateString(attrs["paddingHorizontal"], null), 0)
        paddingVertical = parseSize(evaluateString(attrs["paddingVertical"], null), 0)

        borderWidth = parseSize(evaluateString(attrs["borderWidth"], null), 0)
        // Defaults to transparent, so a stroke of borderWidth is still set on the drawables but
        // draws nothing visible.
        borderColor = evaluateStringOrDefault(attrs["borderColor"], viewInfo, "#00000000")

        // Width defaults to MATCH_PARENT for TextView and WRAP_CONTENT otherwise. "50%" sets
        // widthPercent to 50; a non-numeric percent such as "a%" leaves both defaults.
        width =
            if (view is TextView) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        val wValue = evaluateString(attrs["width"], null)
        if (wValue != null) {
            if (wValue.endsWith("%")) {
                val percentValue = wValue.substring(0, wValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    widthPercent = percentValue.toFloat()
                }
            } else {
                width = parseSize(wValue, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // Min and max sizes start at WRAP_CONTENT, which applyYogaStyle treats as no absolute
        // limit because it is not positive.
        minWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        val mwValue = evaluateString(attrs["minWidth"], null)
        if (mwValue != null) {
            if (mwValue.endsWith("%")) {
                val percentValue = mwValue.substring(0, mwValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    minWidthPercent = percentValue.toFloat()
                }
            } else {
                minWidth = parseSize(mwValue, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        maxWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        val maxWValue = evaluateString(attrs["maxWidth"], null)
        if (maxWValue != null) {
            if (maxWValue.endsWith("%")) {
                val percentValue = maxWValue.substring(0, maxWValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    maxWidthPercent = percentValue.toFloat()
                }
            } else {
                maxWidth = parseSize(maxWValue, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // When the template name is "th" and a heightTH attribute exists, it replaces height;
        // minHeight and maxHeight below follow the same rule.
        val currentLocale = WrapperRegistry.getWrapper(context.accessKey).template.name
        val hValue =
            if (currentLocale == "th" && attrs["heightTH"] != null)
                evaluateString(attrs["heightTH"], null)
            else
                evaluateString(attrs["height"], null)
        if (hValue != null) {
            if (hValue.endsWith("%")) {
                val percentValue = hValue.substring(0, hValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    heightPercent = percentValue.toFloat()
                }
            } else {
                height = parseSize(hValue, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        minHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        val minHeightValue =
            if (currentLocale == "th" && attrs["minHeightTH"] != null)
                evaluateString(attrs["minHeightTH"], null)
            else
                evaluateString(attrs["minHeight"], null)
        if (minHeightValue != null) {
            if (minHeightValue.endsWith("%")) {
                val percentValue = minHeightValue.substring(0, minHeightValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    minHeightPercent = percentValue.toFloat()
                }
            } else {
                minHeight = parseSize(minHeightValue, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        val maxHeightValue =
            if (currentLocale == "th" && attrs["maxHeightTH"] != null)
                evaluateString(attrs["maxHeightTH"], null)
            else
                evaluateString(attrs["maxHeight"], null)
        if (maxHeightValue != null) {
            if (maxHeightValue.endsWith("%")) {
                val percentValue = maxHeightValue.substring(0, maxHeightValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    maxHeightPercent = percentValue.toFloat()
                }
            } else {
                maxHeight = parseSize(maxHeightValue, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        // Corner radii are in pixels after parseSize; example: radius "8dp" with no radiusLeftTop
        // gives radiusLeftTop the same pixel value as radius.
        radius = parseSize(evaluateString(attrs["radius"], null), 0)
        radiusLeftTop = parseSize(evaluateString(attrs["radiusLeftTop"], null), radius)
        radiusRightTop = parseSize(evaluateString(attrs["radiusRightTop"], null), radius)
        radiusRightBottom = parseSize(evaluateString(attrs["radiusRightBottom"], null), radius)
        radiusLeftBottom = parseSize(evaluateString(attrs["radiusLeftBottom"], null), radius)

        // Flex, grow and shrink take only plain numbers; any other string leaves the field at its
        // previous value.
        val flexValue = evaluateString(attrs["flex"], null)
        if (flexValue != null && ColorUtils.isNumeric(flexValue)) {
            flex = flexValue.toFloat()
        }
        val flexGrowValue = evaluateString(attrs["flexGrow"], null)
        if (flexGrowValue != null && ColorUtils.isNumeric(flexGrowValue)) {
            flexGrow = flexGrowValue.toFloat()
        }
        val flexShrinkValue = evaluateString(attrs["flexShrink"], null)
        if (flexShrinkValue != null && ColorUtils.isNumeric(flexShrinkValue)) {
            flexShrink = flexShrinkValue.toFloat()
        }
        // A percent string sets flexBasisPercent; anything else goes through parseSize with 0, the
        // value applyYogaStyle treats as unset.
        val flexBasisValue = evaluateString(attrs["flexBasis"], null)
        if (flexBasisValue != null) {
            if (flexBasisValue.endsWith("%")) {
                val percentValue = flexBasisValue.substring(0, flexBasisValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    flexBasisPercent = percentValue.toFloat()
                }
            } else {
                flexBasis = parseSize(flexBasisValue, 0).toFloat()
            }
        }

        alignSelf = evaluateString(attrs["alignSelf"], null)

        positionType = evaluateString(attrs["positionType"], null)
        val pLeftValue = evaluateString(attrs["positionLeft"], null)
        if (pLeftValue != null) {
            if (pLeftValue.endsWith("%")) {
                val percentValue = pLeftValue.substring(0, pLeftValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    positionLeftPercent = percentValue.toFloat()
                }
            } else {
                // An unparseable edge falls back to Int.MIN_VALUE, keeping it unset.
                positionLeft = parseSize(pLeftValue, Int.MIN_VALUE)
            }
        }
        val pTopValue = evaluateString(attrs["positionTop"], null)
        if (pTopValue != null) {
            if (pTopValue.endsWith("%")) {
                val percentValue = pTopValue.substring(0, pTopValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    positionTopPercent = percentValue.toFloat()
                }
            } else {
                positionTop = parseSize(pTopValue, Int.MIN_VALUE)
            }
        }
        val pRightValue = evaluateString(attrs["positionRight"], null)
        if (pRightValue != null) {
            if (pRightValue.endsWith("%")) {
                val percentValue = pRightValue.substring(0, pRightValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    positionRightPercent = percentValue.toFloat()
                }
            } else {
                positionRight = parseSize(pRightValue, Int.MIN_VALUE)
            }
        }
        val pBottomValue = evaluateString(attrs["positionBottom"], null)
        if (pBottomValue != null) {
            if (pBottomValue.endsWith("%")) {
                val percentValue = pBottomValue.substring(0, pBottomValue.length - 1)
                if (ColorUtils.isNumeric(percentValue)) {
                    positionBottomPercent = percentValue.toFloat()
                }
            } else {
                positionBottom = parseSize(pBottomValue, Int.MIN_VALUE)
            }
        }

        val aspectRatioValue = evaluateString(attrs["aspectRatio"], null)
        if (aspectRatioValue != null && ColorUtils.isNumeric(aspectRatioValue)) {
            aspectRatio = aspectRatioValue.toFloat()
        }

        identifier = evaluateString(attrs["identifier"], viewInfo)

        // clipsToBounds keeps its previous value unless the attribute is present.
        if (attrs["clipsToBounds"] != null) {
            clipsToBounds = evaluateBoolean(attrs["clipsToBounds"], viewInfo)
        }

        // Unknown direction names fall back to LEFT_RIGHT, the field's initial value.
        val gradientDirection = evaluateString(attrs["gradientDirection"], viewInfo)
        if (!ColorUtils.isEmpty(gradientDirection)) {
            gradientOrientation = when (gradientDirection) {
                "TOP_TO_BOTTOM" -> GradientDrawable.Orientation.TOP_BOTTOM
                "TOP_RIGHT_TO_BOTTOM_LEFT" -> GradientDrawable.Orientation.TR_BL
                "RIGHT_TO_LEFT" -> GradientDrawable.Orientation.RIGHT_LEFT
                "LEFT_TO_RIGHT" -> GradientDrawable.Orientation.LEFT_RIGHT
                "BOTTOM_TO_TOP" -> GradientDrawable.Orientation.BOTTOM_TOP
                "BOTTOM_RIGHT_TO_TOP_LEFT" -> GradientDrawable.Orientation.BR_TL
                "BOTTOM_LEFT_TO_TOP_RIGHT" -> GradientDrawable.Orientation.BL_TR
                "TOP_LEFT_TO_BOTTOM_RIGHT" -> GradientDrawable.Orientation.TL_BR
                else -> GradientDrawable.Orientation.LEFT_RIGHT
            }
        }

        // One unparseable color discards the whole array and keeps the previous gradientColors.
        val gradientColorsValue = evaluateArray(attrs["gradientColors"], viewInfo)
        if (gradientColorsValue != null && !gradientColorsValue.isEmpty) {
            val colors = IntArray(gradientColorsValue.size())
            try {
                for (i in 0 until gradientColorsValue.size()) {
                    colors[i] = Color.parseColor(gradientColorsValue[i].asString)
                }
                gradientColors = colors
            } catch (e: Exception) {
                DynamoLog.logger?.w("SPPDynamicSDK", "parse gradientColors failed")
            }
        }

        val gradientLocationsValue = evaluateArray(attrs["gradientLocations"], viewInfo)
        if (gradientLocationsValue != null && !gradientLocationsValue.isEmpty) {
            val locations = FloatArray(gradientLocationsValue.size())
            try {
                for (i in 0 until gradientLocationsValue.size()) {
                    locations[i] = gradientLocationsValue[i].asFloat
                }
            } catch (e: Exception) {
                DynamoLog.logger?.w("SPPDynamicSDK", "parse gradientLocations failed")
            }
            gradientLocations = locations
        }

        backgroundColor = evaluateString(attrs["backgroundColor"], viewInfo)

        backgroundUrl = evaluateString(attrs["backgroundUrl"], viewInfo)

        trackingPrefix = evaluateStringOrDefault(attrs["trackingPrefix"], viewInfo, "")

        // Items of operation "action_scroll" or "action_switch_tab" keep their raw data; every
        // other item has each data value evaluated against the context and viewInfo.
        trackingEvents =
            attrs["eventTrackingBaseParams"]?.let { element ->
                evaluateArray(element, viewInfo)?.let { elements ->
                    try {
                        GsonHolder.gson
                            .fromJson<List<TrackingItem>>(
                                elements,
                                TrackingListType().type,
                            )
                            ?.onEach { item ->
                                when (item.operation) {
                                    "action_scroll", "action_switch_tab" -> return@onEach
                                }

                                // handle dynamic params
                                item.data?.let {
                                    val params = JsonObject()
                                    val viewedObjects = it["viewed_objects"]
                                    // A viewed_objects array is evaluated per element and per key;
                                    // other data is evaluated key by key at the top level.
                                    if (viewedObjects is JsonArray) {
                                        val performedObjectsValue = JsonArray();
                                        viewedObjects.forEach { element ->
                                            try {
                                                val nestedParams = JsonObject()
                                                (element as JsonObject).entrySet().forEach { nestedEntry ->
                                                    nestedParams.add(
                                                        nestedEntry.key,
                                                        DuExpressionFacade.getJsonObjectTracking(
                                                            nestedEntry.value, context, viewInfo
                                                        ),
                                                    )
                                                }
                                                performedObjectsValue.add(nestedParams)
                                            } catch (e: Exception) {
                                                // A non-object element fails the cast and is left
                                                // out of the result, while the other elements are
                                                // kept.
                                                DynamoLog.logger?.w(
                                                    "SPPDynamicSDK_DUNode",
                                                    "getTrackingParams parseData failed, $e",
                                                )
                                            }
                                        }
                                        params.add("viewed_objects", performedObjectsValue)
                                    } else {
                                        it.entrySet()
                                            .forEach { entry ->
                                                params.add(
                                                    entry.key,
                                                    DuExpressionFacade.getJsonObjectTracking(
                                                        entry.value, context, viewInfo
                                                    ),
                                                )
                                            }
                                    }
                                    // The evaluated copy replaces the raw data, so the tracking
                                    // item holds ready values from here on.
                                    item.data = params
                                }
                            }
                    } catch (e: Exception) {
                        // Any failure in parsing or evaluation drops all tracking events for this
                        // node.
                        DynamoLog.logger?.w("SPPDynamicSDK_DUNode", "getTrackingParams failed, $e")
                        null
                    }
                }
            }

        RenderTimer.endRender("DUAbsViewNode.onParseLayoutAttr")
    }

    fun parseVisibility(attrs: Map<String, JsonElement?>, viewInfo: ViewInfo?) {
        // The visible expression result "-1" maps to GONE, "0" to INVISIBLE and every other value
        // to VISIBLE.
        visibility =
            attrs["visible"].let { element ->
                DuExpressionFacade.getVisibility2(element, context, viewInfo).let { visible ->
                    when (visible) {
                        "-1" -> View.GONE
                        "0" -> View.INVISIBLE
                        else -> View.VISIBLE
                    }
                }
            }
    }

    /**
     * Returns pixels, a LayoutParams constant, or defValue when the string is null, blank or
     * invalid.
     */
    fun parseSize(size: String?, defValue: Int): Int {
        if (size == null || size.isBlank()) {
            return defValue
        }

        var value = defValue

        // "wrap" and "fill" map to WRAP_CONTENT (-2) and MATCH_PARENT (-1).
        if (size == "wrap") {
            return ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (size == "fill") {
            return ViewGroup.LayoutParams.MATCH_PARENT
        }

        // A bare number counts as dp: "12" becomes dpToPx(12f).
        if (ColorUtils.isNumeric(size)) {
            val s = size.toFloat()
            return dpToPx(s)
        }

        val len = size.length
        val startIndex = len - 2

        // 检测是否带单位dp/px，否的话默认是dp
        var unit: String
        var sizeStr: String
        // With fewer than three characters there is no room for a unit, so the whole string must
        // be numeric or defValue is returned.
        if (startIndex < 1) {
            sizeStr = size
            unit = "dp"
            if (!ColorUtils.isNumeric(size)) {
                DynamoLog.logger?.e("SPPDynamicSDK", "[size] error -> $size")
                return defValue
            }
        } else {
            // The last two characters are taken as the unit: "-5px" splits into "-5" and "px", and
            // "10%" into "1" and "0%", which fails the unit check.
            sizeStr = size.substring(0, len - 2)
            unit = size.substring(startIndex)
        }

        if (unit != "dp" && unit != "px") {
            DynamoLog.logger?.e("SPPDynamicSDK", "[unit] error -> $size")
            return defValue
        }

        // The sign is removed before the numeric check and added back after conversion, so "-5px"
        // gives -5.
        val isNegative = sizeStr.startsWith("-")
        if (isNegative) {
            sizeStr = sizeStr.substring(1)
        }

        if (ColorUtils.isNumeric(sizeStr)) {
            // px values are truncated to Int; dp values go through dpToPx.
            val s = if (unit == "dp") dpToPx(sizeStr.toFloat()) else sizeStr.toFloat().toInt()
            value = if (isNegative) -s else s

            return value
        } else {
            DynamoLog.logger?.e("SPPDynamicSDK", "size error -> $size")
        }

        return defValue
    }

    /**
     * Passes the autoScale flag parsed in onParseLayoutAttr along with the value.
     */
    fun dpToPx(s: Float): Int {
        return b_2.k(s, autoScale)
    }

    /**
     * The root applies style to its own YogaLayout node without a parent, so flex is skipped;
     * other nodes use the node their YogaContainerView parent holds for the view.
     */
    open fun applyNodeLayout(nodeType: NodeType, view: View?, parentView: ViewGroup?) {
        if (nodeType == NodeType.NODE_TYPE_ROOT) {
            if (view is YogaLayout) {
                applyYogaStyle(view.yogaNode, null)
            }
        } else if (parentView is YogaContainerView) {
            val newYogaNode = parentView.getYogaNodeForView(view)
            applyYogaStyle(newYogaNode, parentView)
        }
    }

    /**
     * A GONE view gets YogaDisplay.NONE so it takes no space in layout; any other visibility gets
     * FLEX.
     */
    fun updateDisplay(view: View?, parentView: ViewGroup?) {
        val ySelf = findYogaNode(view, parentView)
        ySelf?.let {
            if (view?.visibility == View.GONE) {
                it.display = YogaDisplay.NONE
            } else {
                it.display = YogaDisplay.FLEX
            }
        }
    }

    fun runAction(
        actionKey: String,
        args: JsonObject?,
        env: JsonObject?,
        viewInfo: ViewInfo?,
    ) {
        // An unknown action key does nothing.
        ActionRegistry.actions[actionKey]?.execute(context, args, env, viewInfo)
    }

    /**
     * Runs a chain of actions in order, each an object with "actionType", "params" and
     * "callback" as in an action step. Entries without an actionType are skipped.
     */
    fun executeActionChain(chain: List<JsonObject>, viewInfo: ViewInfo?) {
        for (action in chain) {
            val actionType = action.get("actionType")?.takeIf { it.isJsonPrimitive }?.asString ?: continue
            runAction(actionType, action.get("params") as? JsonObject, action.get("callback") as? JsonObject, viewInfo)
        }
    }

    /**
     * Creates the ViewInfo on first request and stores it in the view tag, so later calls return
     * the same instance.
     */
    fun getViewModel(view: View): ViewInfo {
        var viewInfo = view.getTag(R.id.tag_key_view_model) as? ViewInfo
        if (viewInfo == null) {
            viewInfo = ViewInfo()
            view.setTag(R.id.tag_key_view_model, viewInfo)
        }

        return viewInfo
    }

    /**
     * Applies the parsed visual fields to the view and installs listeners; it relies on
     * onParseLayoutAttr having filled the fields during the same bind.
     */
    open fun onAttributesBind(attrs: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        RenderTimer.startRender("DUAbsViewNode.onAttributesBind")
        val view = view ?: return
        view.setTag(R.id.tag_key_du_context, this.context)
        // FloatingNode views are excluded from this visibility update.
        if (this !is FloatingNode) {
            view.visibility = visibility
        }

        // An existing GradientDrawable background is reused and changed in place instead of
        // replaced.
        val background = view.background as? GradientDrawable ?: GradientDrawable()
        // Eight values, an x and y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        background.cornerRadii = floatArrayOf(
            radiusLeftTop.toFloat(), radiusLeftTop.toFloat(),
            radiusRightTop.toFloat(), radiusRightTop.toFloat(),
            radiusRightBottom.toFloat(), radiusRightBottom.toFloat(),
            radiusLeftBottom.toFloat(), radiusLeftBottom.toFloat()
        )
        if (ColorUtils.isColorString(borderColor)) {
            background.setStroke(borderWidth, Color.parseColor(borderColor))
        }

        if (ColorUtils.isColorString(backgroundColor)) {
            background.setColor(Color.parseColor(backgroundColor))
        }
        // An empty array leaves the solid color set above.
        gradientColors?.let {
            if (it.isNotEmpty()) {
                background.orientation = gradientOrientation
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    background.setColors(it, gradientLocations)
                } else {
                    background.colors = it
                }
            }
        }

        background.shape = GradientDrawable.RECTANGLE

        backgroundDrawable = background
        // With a URL that matches the last loaded one, the current background, the loaded image,
        // is left alone; a blank, new or absent URL installs the drawable.
        backgroundUrl?.let {
            if(it.isBlank() || it != lastBackgroundUrl){
                view.setBackground(backgroundDrawable)
            }
        } ?: view.setBackground(backgroundDrawable)

        // The foreground repeats the corner radii and border without a fill, so the border is
        // drawn over the view's content and any loaded image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val foreground =
                view.foreground as? GradientDrawable
                    ?: GradientDrawable()
            foreground.cornerRadii = floatArrayOf(
                radiusLeftTop.toFloat(), radiusLeftTop.toFloat(),
                radiusRightTop.toFloat(), radiusRightTop.toFloat(),
                radiusRightBottom.toFloat(), radiusRightBottom.toFloat(),
                radiusLeftBottom.toFloat(), radiusLeftBottom.toFloat()
            )
            if (ColorUtils.isColorString(borderColor)) {
                foreground.setStroke(borderWidth, Color.parseColor(borderColor))
            }
            view.foreground = foreground
        }

        // From Android R each corner gets its own radius in the outline; earlier versions clip
        // only when all four radii are equal and otherwise leave the outline unchanged.
        if (radiusLeftTop > 0 || radiusRightTop > 0 || radiusRightBottom > 0 || radiusLeftBottom > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val outlineProvider = RoundedOutlineProvider(
                    radiusLeftTop.toFloat(),
                    radiusRightTop.toFloat(),
                    radiusRightBottom.toFloat(),
                    radiusLeftBottom.toFloat()
                )
                view.outlineProvider = outlineProvider
                view.clipToOutline = true
            } else if (radiusRightTop == radiusLeftTop &&
                radiusRightTop == radiusRightBottom &&
                radiusRightTop == radiusLeftBottom
            ) {
                val outlineProvider = UniformRoundedOutlineProvider(
                    radiusRightTop.toFloat()
                )
                view.outlineProvider = outlineProvider
                view.clipToOutline = true
            }
        }

        backgroundUrl?.let {
            // The image load starts on every bind with a URL; the callback records the URL once
            // loading finishes.
            DrawableLoader.loadImageDefault(context, view, it, BackgroundUrlCallback(view, this))
        }

        evaluateString(attrs["layoutGravity"], viewInfo).let {
            if (!ColorUtils.isEmpty(it)) {
                parseGravity(it)
            }
        }
        evaluateString(attrs["gravity"], viewInfo).let {
            if (!ColorUtils.isEmpty(it)) {
                parseGravity(it)
            }
        }

        // handle padding
        if (view !is YogaLayout) {
            // Yoga views got padding in applyYogaStyle, so only other views take it here, with the
            // same fallback from side to axis to padding.
            val paddingH = if (paddingHorizontal == 0) padding else paddingHorizontal
            val paddingV = if (paddingVertical == 0) padding else paddingVertical

            val pLeft = if (paddingLeft == 0) paddingH else paddingLeft
            val pTop = if (paddingTop == 0) paddingV else paddingTop
            val pRight = if (paddingRight == 0) paddingH else paddingRight
            val pBottom = if (paddingBottom == 0) paddingV else paddingBottom

            view.setPadding(pLeft, pTop, pRight, pBottom)
            // When either start or end is given, both relative sides are set from paddingStart and
            // paddingEnd; a side left at 0 keeps its left or right padding, as on the Yoga path.
            if (paddingStart != 0 || paddingEnd != 0) {
                view.setPaddingRelative(
                    if (paddingStart != 0) paddingStart else pLeft,
                    pTop,
                    if (paddingEnd != 0) paddingEnd else pRight,
                    pBottom
                )
            }
        }

        // handle actions
        evaluateArray(attrs["actions"], null)?.let { interactions ->
            val gson = Gson()
            // A parse failure yields an empty list, so no listeners are installed.
            val type = object : TypeToken<List<InteractiveAction>>() {}.type
            val actionList =
                try {
                    gson.fromJson<List<InteractiveAction>>(interactions, type)
                } catch (e: Exception) {
                    DynamoLog.logger?.e("SPPDynamicSDK", "parse action json failed! $e")
                    emptyList<InteractiveAction>()
                }

            // The click tracking items are shared by every tap and long-press listener created
            // below.
            val eventTrackingParams = getTrackingEvents("click")

            // A later action of the same type replaces an earlier listener, since a view holds one
            // click and one long-click listener.
            for (action: InteractiveAction in actionList) {
                val steps: List<DynamicAction>? = action.steps
                when (action.interactiveType) {
                    "longPress" -> {
                        view.setOnLongClickListener(
                            LongClickActionListener(
                                steps,
                                eventTrackingParams,
                                this,
                                viewInfo,
                            )
                        )
                    }

                    "tap" -> {
                        view.setOnClickListener(
                            InteractiveClickActionListener(
                                steps,
                                eventTrackingParams,
                                this,
                                viewInfo,
                            )
                        )
                    }

                    "impression" ->
                        steps?.let {
                            // The impression listener is registered in a posted task, so it is
                            // added after the current bind finishes.
                            val listener = ActionLayoutListener(it, this, viewInfo)
                            view.post { view.viewTreeObserver.addOnGlobalLayoutListener(listener) }
                        }
                }
            }
        }

        // The registry key replaces the view tag, and the registry holds only a weak reference, so
        // it does not keep the view alive.
        identifier?.let { identifierStr ->
            val viewKey = ViewRegistry.buildKey(context.accessKey, identifierStr)
            view.tag = viewKey
            ViewRegistry.viewMap[viewKey] = WeakReference(view)
        }

        // Posted so it runs when the view is attached to its parent.
        view.post { (view as? ViewGroup)?.clipChildren = clipsToBounds }

        getTrackingEvents("impression")?.let {
            if (it.isNotEmpty()) {
                // The feature tag joins trackingPrefix and the view tag, which is the registry key
                // when an identifier was set.
                val featureTag = "${trackingPrefix}_${view.tag}"
                val tracker = TrackingLayoutListener(featureTag, view, it, this)
                view.post { view.viewTreeObserver.addOnGlobalLayoutListener(tracker) }
            }
        }

        RenderTimer.endRender("DUAbsViewNode.onAttributesBind")
    }

    /**
     * Returns null when no tracking was parsed and an empty list when no item has the operation.
     */
    fun getTrackingEvents(operation: String): List<TrackingItem>? =
        trackingEvents?.filter { it.operation == operation }

    /**
     * A YogaLayout view has its own node; otherwise the node is looked up in a YogaLayout parent,
     * and null when neither applies.
     */
    fun findYogaNode(view: View?, parentView: ViewGroup?): YogaNode? {
        return when {
            view is YogaLayout -> view.yogaNode
            parentView is YogaLayout -> parentView.getYogaNodeForView(view)

            else -> null
        }
    }

    /**
     * Lazily compiled patterns shared by every node; pipeRegex splits gravity strings in
     * parseGravity.
     */
    companion object {
        val equalsRegex by lazy { "==".toRegex() }
        val notEqualsRegex by lazy { "!=".toRegex() }
        val greaterEqualRegex by lazy { ">=".toRegex() }
        val greaterThanRegex by lazy { ">".toRegex() }
        val lessEqualRegex by lazy { "<=".toRegex() }
        val lessThanRegex by lazy { "<".toRegex() }
        val orRegex by lazy { "\\|\\|".toRegex() }
        val andRegex by lazy { "&&".toRegex() }
        val spaceRegex by lazy { " ".toRegex() }
        val pipeRegex by lazy { "\\|".toRegex() }
    }
}
