/*
 * Shows one step of a guide as a full-size overlay: a mask in the controller's mask colour with a
 * transparent cutout over the step's highlighted area, plus a BubbleView tooltip placed above or
 * below that area. Every onDraw repaints the mask and cutout, but the bubble is built, styled,
 * positioned and added only on the first draw where the highlight yields a rect, guarded by the
 * shown flag. Taps are handled in onTouchEvent: a tap inside the cutout is swallowed, and a tap
 * elsewhere calls performClick, which reaches the click listener set in init. Calling dismiss
 * detaches the overlay and notifies the dismiss listener.
 */
package com.ixbevo.dynamic.guide.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.core.motion.utils.b_2
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPasswordClickListener
import com.dalveren.dalnezo.auth.safekeyboard.KeyClickListener
import com.ixbevo.dynamic.guide.core.GuideController
import com.ixbevo.dynamic.guide.highlight.HighlightShape
import com.ixbevo.dynamic.guide.model.GuideCloseListener
import com.ixbevo.dynamic.guide.model.GuideStep
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import com.ixbevo.dynamo.log.DynamoLog

@SuppressLint("ViewConstructor")
class GuideLayout(context: Context, val guidePage: GuideStep, val controller: GuideController) : FrameLayout(context) {
    /**
     * Paints with CLEAR mode, so each shape drawn with it erases the mask and leaves the target
     * visible through this view.
     */
    val paint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Set from ViewConfiguration in init; onTouchEvent uses it as the per-axis movement limit for
     * a tap.
     */
    val touchSlop: Int

    /**
     * Flips to true on the first draw that has a highlight rect, so the bubble and the impression
     * event are produced once per layout.
     */
    var shown = false
    var dismissListener: OnDismissListener? = null
    /**
     * Hold the ACTION_DOWN position so ACTION_UP can measure how far the finger moved.
     */
    var downX = 0f
    var downY = 0f

    init {
        // A software layer keeps the CLEAR paint erasing pixels within this view's own layer,
        // which the cutout depends on.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // ViewGroups skip onDraw by default; without this the mask and cutout would never be
        // drawn.
        setWillNotDraw(false)
        setOnClickListener(KeyClickListener(this, 1))

        // Links the step's highlight to this layout and the controller's style, and copies that
        // style into guide.position, which onDraw reads for all bubble styling.
        guidePage.highlight.apply {
            layerType = controller
            tipView = this@GuideLayout
            style = controller.style
        }
        guidePage.guide.position = controller.style

        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    fun setOnGuideLayoutDismissListener(listener: OnDismissListener?) {
        this.dismissListener = listener
    }

    /**
     * Does nothing, and calls no listener, when the layout has no ViewGroup parent.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.let {
            it.removeView(this)
            dismissListener?.onDismiss()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawColor(controller.style.maskColor)
        val highlight = guidePage.highlight
        if (parent != null) {
            // The rect is computed against the parent, so it is null-checked before any cutout or
            // bubble work is done.
            val rectF = highlight.computeRect(parent as ViewGroup)
            if (rectF != null) {
                guidePage.markSeen()

                when (highlight.shape) {
                    // The radius is half the larger side so the circle covers the whole rect: a
                    // 200 by 100 rect gives radius 100.
                    HighlightShape.ShapeType.CIRCLE ->
                        canvas.drawCircle(
                            rectF.centerX().toFloat(),
                            rectF.centerY().toFloat(),
                            maxOf(rectF.width(), rectF.height()) / 2f,
                            paint
                        )
                    HighlightShape.ShapeType.OVAL ->
                        canvas.drawOval(RectF(rectF), paint)
                    // The highlight's padding serves as both corner radii.
                    HighlightShape.ShapeType.ROUND_RECTANGLE ->
                        canvas.drawRoundRect(
                            RectF(rectF),
                            highlight.padding.toFloat(),
                            highlight.padding.toFloat(),
                            paint
                        )
                    HighlightShape.ShapeType.RECTANGLE ->
                        canvas.drawRect(rectF, paint)
                    else -> {}
                }
                if (!shown) {
                    shown = true
                    val rect = RectF(rectF)
                    // Clears any earlier children so only one bubble is ever present.
                    removeAllViews()

                    // bubble layout
                    val layout = guidePage.guide
                    layout.buttonText = guidePage.label

                    val parentLayout = (parent as ViewGroup)
                    val content = BubbleView(parentLayout.context)

                    content.setTextMaxLines(layout.position.maxNumberOfLines)

                    if (layout.position.showCloseBtn) {
                        content.binding.topPaddingView.layoutParams.height =
                            b_2.k(20f, false)
                        content.binding.closeBtn.visibility = View.VISIBLE
                    } else {
                        content.hideCloseButton()
                    }

                    if (layout.position.showStepIndicator) {
                        content.binding.middlePaddingView.layoutParams.height =
                            b_2.k(20f, false)
                        content.binding.bottomPaddingView.layoutParams.height =
                            b_2.k(20f, false)
                        content.binding.indicator.visibility = View.VISIBLE
                    } else {
                        content.hideStepIndicator()
                    }

                    content.setTextFontSize(layout.position.fontSize)

                    val gd = GradientDrawable().apply {
                        setColor(layout.position.backgroundColor)
                        cornerRadius = layout.position.cornerRadius.toFloat()
                    }
                    content.binding.bubbleContainer.background = gd

                    content.binding.arrowUp.setColorFilter(layout.position.backgroundColor)
                    content.binding.arrowDown.setColorFilter(layout.position.backgroundColor)

                    //button style
                    val buttonGd = GradientDrawable().apply {
                        setColor(layout.position.buttonStyle.backgroundColor)
                        cornerRadius = layout.position.buttonStyle.cornerRadius.toFloat()
                    }
                    content.binding.nextBtn.background = buttonGd
                    content.binding.nextBtn.setTextColor(layout.position.buttonStyle.textColor)

                    val lp: FrameLayout.LayoutParams
                    val width: Int = layout.position.width
                    // -2 is LayoutParams.WRAP_CONTENT, so the bubble's height follows its content
                    // while its width is fixed by the style.
                    val height = -2

                    lp = FrameLayout.LayoutParams(width, height)

                    var leftMargin: Int
                    val topMargin: Int
                    val rightMargin = 0
                    val bottomMargin: Int
                    val gravity: Int

                    // A target in the upper half places the bubble below it, and one in the lower
                    // half places it above.
                    val atTop = rect.centerY() < parentLayout.height / 2

                    // Centres the bubble on the target, then clamps it. With parent width 1080,
                    // width 600, offset 24 and centerX 1000: 700, and 24 + 700 + 600 > 1080, so it
                    // becomes 1080 - 600 - 24 = 456. The right clamp runs last, so when width plus
                    // twice the offset exceeds the parent width, the margin can fall below the
                    // offset.
                    leftMargin = (rect.centerX() - width / 2).toInt()
                    // keep the bubble inside the parent's horizontal margins
                    if (leftMargin < layout.position.offset) {
                        leftMargin = layout.position.offset
                    }
                    if (layout.position.offset + leftMargin + width > parentLayout.width) {
                        leftMargin = parentLayout.width - width - layout.position.offset
                    }
                    //top & bottom
                    if (atTop) {
                        topMargin = rect.bottom.toInt() + b_2.k(6f, false)
                        bottomMargin = 0
                        gravity = Gravity.TOP
                    } else {
                        // With gravity BOTTOM the margin is measured from the parent's bottom
                        // edge: parent height 2000 and rect top 1500 give 500 plus the gap.
                        bottomMargin =
                            (parentLayout.height - rect.top).toInt() + b_2.k(6f, false)
                        topMargin = 0
                        gravity = Gravity.BOTTOM
                    }

                    val marginInfo = "MarginInfo{" +
                            "leftMargin=" + leftMargin +
                            ", topMargin=" + topMargin +
                            ", rightMargin=" + rightMargin +
                            ", bottomMargin=" + bottomMargin +
                            ", gravity=" + gravity +
                            '}'

                    DynamoLog.logger?.i(
                        "SPPDynamicSDK_BubblePopup",
                        marginInfo
                    )

                    // The arrow points at the target: arrowUp when the bubble is below it,
                    // arrowDown when it is above.
                    if (gravity == Gravity.TOP) {
                        content.binding.arrowUp.visibility = View.VISIBLE
                        content.binding.arrowDown.visibility = View.GONE
                    } else {
                        content.binding.arrowUp.visibility = View.GONE
                        content.binding.arrowDown.visibility = View.VISIBLE
                    }

                    lp.gravity = gravity
                    lp.leftMargin += leftMargin
                    lp.topMargin += topMargin
                    lp.rightMargin += rightMargin
                    lp.bottomMargin += bottomMargin

                    content.layoutParams = lp

                    // pageIndex is zero-based, so the first of three pages reads "1/3".
                    val currentIndex = controller.pageIndex + 1
                    val totalIndex: Int = controller.getPageCount()
                    val description = content.binding.indicator
                    description.text = "$currentIndex/$totalIndex"
                    content.setOnNextClickListener(ForgetPasswordClickListener(controller, layout, 1))

                    content.setOnCloseClickListener(GuideCloseListener(controller, layout))

                    content.setText(layout.title)
                    val buttonTxt = layout.subtitle
                    content.setNextButtonText(buttonTxt)

                    // Runs after the style-driven visibility settings, so a one-page guide never
                    // shows the indicator or close button, whatever the style says.
                    if (controller.getPageCount() == 1) {
                        content.hideStepIndicator()
                        content.hideCloseButton()
                    }

                    // Distance from the bubble's left edge to the target's centre. In the example
                    // above it is 1000 - 456 = 544, which keeps the arrow under the target after
                    // clamping.
                    val guideOffset = rect.centerX().toInt() - leftMargin
                    content.setArrowOffset(guideOffset)

                    addView(content)

                    val bi = controller.title

                    val wrapper = WrapperRegistry.getWrapper(bi)
                    wrapper.event

                    //bi
                    val subtitle = controller.subtitle
                    // The impression records the 1-based page order and the step label; it sits
                    // inside the shown block, so it is sent once per layout.
                    val extra = JsonObject().apply {
                        addProperty("order", controller.pageIndex + 1)
                        addProperty("feature", guidePage.label)
                    }
                    DynamicBiTracker.instance.trackImpression(subtitle, extra)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y

                // A tap only counts when the movement is under touchSlop on both axes; larger
                // moves fall through to the default handling.
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    val highlight = guidePage.highlight
                    // The rect is recomputed for each tap, so it follows the target's current
                    // position.
                    val rect = highlight.computeRect(parent as ViewGroup)

                    // a tap inside the highlighted area is consumed without a click
                    if (rect != null && rect.contains(upX.toInt(), upY.toInt())) {
                        // Returning true here skips both performClick and the default handling for
                        // taps on the cutout.
                        return true
                    }
                    super.performClick()
                }
            }
        }
        // Reached for every other event and for taps outside the cutout.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
