/*
 * Draws a gradient tag that can show one text, cycle through a list of texts, and sweep a flash
 * image across itself. initView must run first. It adds a TextSwitcher and an overlay holding the
 * flash image, records the flash image's natural width as the widest the tag may grow, and
 * registers a weak reference with DynamicTagViewManager. updateConfig installs the switcher's
 * animations and TagTextViewFactory. showText and showTextList size the tag to their text.
 * runScrollAnimation and runFlashingAnimation each advance one step per call and do nothing while
 * detached or off screen.
 */
package com.ixbevo.dynamic.render.view.badge

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import androidx.constraintlayout.core.motion.utils.b_2
import com.beeasy.renreren.R
import com.ixbevo.dynamic.DynamicDefaults
import com.ixbevo.dynamic.render.base.isVisibleOnScreen
import com.ixbevo.dynamic.render.view.LineHeightTextView
import com.ixbevo.dynamic.utils.ResourceUtils
import com.ixbevo.dynamo.log.DynamoLog
import java.lang.ref.WeakReference

class TagView(context: Context) : FrameLayout(context) {
    /**
     * Toggled by onAttachedToWindow and onDetachedFromWindow; both animations check it.
     */
    var attached = false
    /**
     * Upper bound for flashCount; a negative value never stops the flashing.
     */
    var flashingTimes = 0
    /**
     * Number of passes through texts; a negative value scrolls without limit, and zero never
     * scrolls.
     */
    private var scrollCycles = 0
    var flashCount = 0
    private var flashAnimator: ViewPropertyAnimator? = null

    /**
     * Counts scroll steps across all cycles; the text shown is this value modulo texts.size.
     */
    private var textIndex = 0

    var initialized = false

    private val flashingViewLazy = lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.dynamic_bubble_flash)
            visibility = INVISIBLE
        }
    }

    private val textSwitcherLazy = lazy {
        TextSwitcher(context)
    }

    // view config
    var fontColor = ResourceUtils.getColor(R.color.white)
    var fontSize = DynamicDefaults.cornerRadius
    var spacing = b_2.k(4f, false)
    /**
     * Stays 0 until initView measures the flash image.
     */
    private var maxWidth = 0

    // text scroll
    var texts: List<CharSequence> = emptyList()
    var currentTextView: LineHeightTextView? = null

    fun initView() {
        if (initialized) {
            return
        }
        
        initialized = true

        DynamoLog.logger?.d("SPPDynamicSDK_TagView", "initView: $this")
        // The switcher is added first so the flash overlay, added later, draws above the text.
        addView(textSwitcherLazy.value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // 设置整体背景
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColors(
                intArrayOf(
                    ResourceUtils.getColor(R.color.orange),
                    ResourceUtils.getColor(R.color.primary)
                )
            )
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            setStroke(
                b_2.k(1f, false),
                ResourceUtils.getColor(R.color.white)
            )
        }

        background = backgroundDrawable

        addView(
            FrameLayout(context).apply {
                addView(
                    flashingView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                )
            },
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        )

        // An unspecified measure gives the flash image's natural width.
        flashingView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        maxWidth = flashingView.measuredWidth

        // 添加到view状态管理中
        DynamicTagViewManager.views.add(WeakReference(this))
    }

    /**
     * Width is the measured text plus spacing on both sides, capped at maxWidth. For example, text
     * 60 and spacing 4 give 68, which becomes 50 if maxWidth is 50. This does nothing until the
     * factory has made a text view.
     */
    @SuppressLint("SetTextI18n")
    private fun fitTextWidth(text: CharSequence) {
        currentTextView?.let { tv ->
            tv.text = text

            // 用前计算一下综合宽度

            tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            val newLayoutWidth = tv.measuredWidth + 2 * spacing

            val realWidth = newLayoutWidth.takeIf { it < maxWidth } ?: maxWidth

            // textSwitcher width
            with(textSwitcherLazy.value) {
                minimumWidth = realWidth
            }

            // self width
            val params = layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            params.width = realWidth
            layoutParams = params

            // flashing view width
            flashingView.layoutParams?.run {
                width = realWidth
                flashingView.layoutParams = this
            }
        }
    }

    /**
     * Each call that passes the count check increments flashCount, even if it then returns because
     * the view is hidden. With flashingTimes 2, only the calls made while flashCount is 0 and 1
     * can flash.
     */
    fun runFlashingAnimation() {
        if (!initialized) {
            DynamoLog.logger?.w("SPPDynamicSDK_TagView", "TagView runFlashingAnimation 时还未初始化！")
        }

        // 反复运行
        if (flashingTimes > flashCount || flashingTimes < 0) {
            // Cancelling the previous flash triggers onAnimationCancel, which resets the image
            // before the new sweep starts.
            flashAnimator?.cancel()

            flashingView.visibility = INVISIBLE

            flashCount++

            if (isVisibleOnScreen().not() || !attached) {
                return
            }

            // The image starts one flash width left of the tag and travels the tag width plus two
            // flash widths in 1000 ms. With a tag of 100 and a flash of 20, it moves from -20 to
            // 120, ending fully past the right edge.
            val anim = flashingView.animate()
            val viewWidth = width.toFloat()
            val flashWidth = flashingView.width.toFloat()
            flashingView.translationX = -flashWidth
            anim.apply {
                duration = 1000
                translationXBy(viewWidth + 2 * flashWidth)
                setListener(flashListener)
                start()
            }
            flashAnimator = anim
        }
    }

    private val flashListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            flashingView.visibility = VISIBLE
        }

        // Ending and cancelling both hide the image and reset its offset, so the next sweep starts
        // from a known position.
        override fun onAnimationEnd(animation: Animator) {
            flashingView.visibility = GONE
            flashingView.translationX = 0f
        }

        override fun onAnimationCancel(animation: Animator) {
            flashingView.visibility = GONE
            flashingView.translationX = 0f
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    fun runScrollAnimation() {
        if (!initialized) {
            DynamoLog.logger?.w("SPPDynamicSDK_TagView", "TagView runScrollAnimation 时还未初始化！")
        }
        // For example, with 3 texts and 2 cycles, steps 1 through 5 are shown and the scroll stops
        // at 6. Together with text 0 from showTextList, that makes two full passes.
        if (texts.isEmpty() || scrollCycles >= 0 && textIndex >= (texts.size * scrollCycles)) {
            return
        }

        // 不在用户视线内时不渲染
        if (isVisibleOnScreen().not() || !attached) {
            return
        }

        // The switcher animates from the old text to the new one. The width is not refitted here;
        // showTextList has already fitted it to the longest text.
        textSwitcherLazy.value.setText(texts[textIndex % texts.size])

        textIndex++
    }

    fun showText(text: CharSequence) {
        if (!initialized) {
            DynamoLog.logger?.w("SPPDynamicSDK_TagView", "TagView showText 时还未初始化！")
        }

        fitTextWidth(text)

        // Replaces the shown text without the in/out animation.
        textSwitcherLazy.value.setCurrentText(text)
    }

    @SuppressLint("SetTextI18n")
    fun showTextList(textList: List<CharSequence>, scrollCycles: Int) {
        if (!initialized) {
            DynamoLog.logger?.w("SPPDynamicSDK_TagView", "TagView showText 时还未初始化！")
        }
        // toList copies the list, so later changes to the caller's list do not affect scrolling.
        texts = textList.toList()
        this.scrollCycles = scrollCycles

        // 固定使用最长宽度适配
        val baseText = texts.fold("" as CharSequence) { acc, next -> if (next.length > acc.length) next else acc }
        fitTextWidth(baseText)
        textSwitcherLazy.value.setCurrentText(texts.firstOrNull() ?: "")
        // Index 0 is already shown, so scrolling continues from the second text.
        textIndex = 1
    }

    fun updateConfig() {
        if (!initialized) {
            DynamoLog.logger?.w("SPPDynamicSDK_TagView", "TagView updateConfig时还未初始化！")
        }

        clipChildren = true
        clipToPadding = true

        textSwitcherLazy.value.apply {
            // A ViewSwitcher holds at most two children and setFactory adds two new ones, so the
            // old children must be removed for repeated calls to work.
            removeAllViews()

            setInAnimation(context, R.anim.bubble_in)
            setOutAnimation(context, R.anim.bubble_out)

            setFactory(TagTextViewFactory(this@TagView))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        // Cancelling here stops a sweep in progress; the listener then hides the image and resets
        // its offset.
        flashAnimator?.cancel()
        flashAnimator = null
    }

    private val flashingView: ImageView get() = flashingViewLazy.value
}
