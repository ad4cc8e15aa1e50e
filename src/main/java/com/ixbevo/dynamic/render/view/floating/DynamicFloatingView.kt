/*
 * A floating overlay view that starts hidden, registers itself under an access key read from XML,
 * and runs in one of two modes chosen by the type string. In "drag" mode, onTouchEvent moves the
 * view with the finger inside bounds captured in onMeasure, and a short press counts as a click.
 * After setSlideBubbleType, dragging stops and the view instead owns a RecyclerView scroll
 * listener, registered under the same key. That listener slides the view sideways and fades it
 * while a list is dragged, then brings it back after scrolling stops. The listener classes write
 * each animated value back into lastTranslationX and lastAlpha, and the next animation starts from
 * those values.
 */
package com.ixbevo.dynamic.render.view.floating

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.core.motion.utils.b_2
import androidx.recyclerview.widget.RecyclerView
import com.beeasy.renreren.R
import com.ixbevo.dynamic.DynamicRegistry
import com.ixbevo.dynamic.base.DUContext
import java.lang.ref.WeakReference

@SuppressLint("Recycle")
class DynamicFloatingView : FrameLayout {

    companion object {

        /**
         * Passed as defStyleAttr, where 0 makes the view take no default style from the theme.
         */
        internal const val DEFAULT_FLAG = 0
    }

    internal lateinit var iconView: ImageView
    internal var duContext: DUContext? = null
    /**
     * Pointer raw position at the previous event, so each ACTION_MOVE adds only the delta since
     * then.
     */
    internal var lastRawX = 0
    internal var lastRawY = 0
    /**
     * Pointer raw position at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    internal var downRawX = 0
    internal var downRawY = 0
    /**
     * Parent size, written by the runnable that onMeasure posts; both stay 0 until it runs.
     */
    internal var parentWidth = 0
    internal var parentHeight = 0
    /**
     * Lower drag bounds, plus the right and bottom insets subtracted from the upper bounds;
     * onMeasure resets all four to 0.
     */
    internal var minX = 0f
    internal var minY = 0f
    internal var marginRight = 0f
    internal var marginBottom = 0f
    private var closeCallback: (() -> Unit)? = null

    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Copies of translationX and alpha kept by the update listeners, so a new animation starts
     * where the last one stopped and can scale its duration.
     */
    internal var lastTranslationX = 0f
    internal var lastAlpha = 1f
    internal var slideAnimator: ValueAnimator? = null
    internal var alphaAnimator: ValueAnimator? = null
    /**
     * Slide-back posted after scrolling goes idle, and removed again when dragging starts.
     */
    var revealRunnable: Runnable? = null
    private var config = SlideBubbleConfig()
    /**
     * Either "drag" or "slideBubble"; touch dragging and the scroll listener each do nothing
     * unless this holds their own value.
     */
    var type = "drag"
    private val accessKey: String?

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet,
        DEFAULT_FLAG
    ) {
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.DynamicFloatingView)
        // Attribute index 0 is the access key; when it is null, floatingViewMap gets an empty key
        // and setSlideBubbleType never builds a scroll listener.
        this.accessKey = typedArray.getString(0)
        // The registry holds only a weak reference, so it does not keep this view alive by itself.
        DynamicRegistry.floatingViewMap[this.accessKey ?: ""] = WeakReference(this)
        this.visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.layout_float_view, this)
        iconView = findViewById<ImageView>(R.id.icon_float)!!
        val iconClose = findViewById<View>(R.id.icon_close)!!
        // The close icon hides the view first, then runs the callback given to setCloseCallback,
        // if one is set.
        iconClose.setOnClickListener {
            this.visibility = View.GONE
            closeCallback?.invoke()
        }
        iconClose.layoutParams.height = b_2.k(16f, false)
        iconClose.layoutParams.width = b_2.k(16f, false)
        this.z = 100f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Needs a parent that is a View; reading its size in a posted runnable waits for the
        // parent's layout, and each measure pass posts again so the bounds follow size changes.
        val parent = parent as View
        parent.post {
            //重新计算边界值
            parentWidth = parent.width
            parentHeight = parent.height
            minX = 0f
            minY = 0f
            marginRight = 0f
            marginBottom = 0f
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (type != "drag") {
            return super.onTouchEvent(event)
        }
        // 获取点击位置数值
        val eventX = event.rawX.toInt()
        val eventY = event.rawY.toInt()
        // These locals start as the lower bounds and end up holding the clamped position.
        var minX = minX
        var minY = minY
        val maxX = parentWidth - width - marginRight
        val maxY = parentHeight - height - marginBottom

        val parent = parent
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                val left = x + (eventX - lastRawX)
                val top = y + (eventY - lastRawY)
                // A new edge below the minimum keeps the minimum, and any other value is capped at
                // the maximum; for example, parent width 1080, own width 100 and marginRight 0
                // give maxX 980, so at x 950 a 50 px move gives left 1000, which is clamped to
                // 980.
                if (!(left < minX)) {
                    minX = if (left > maxX) maxX else left
                }
                if (!(top < minY)) {
                    minY = if (top > maxY) maxY else top
                }
                this.x = minX
                this.y = minY
                lastRawX = eventX
                lastRawY = eventY
                // Keeps the parent from taking over the gesture while the bubble follows the
                // finger.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_DOWN -> {
                this.isPressed = true
                lastRawX = eventX
                lastRawY = eventY
                downRawX = eventX
                downRawY = eventY
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                this.isPressed = false
                val dx = eventX - downRawX
                val dy = eventY - downRawY
                // A release within 20 px of the down point counts as a click; for example, dx 12
                // and dy 15 give 369, which is under 400.
                if (dx * dx + dy * dy < 400) {
                    performClick()
                }
                parent.requestDisallowInterceptTouchEvent(true)
            }
            else -> {
                // Other actions, ACTION_CANCEL among them, get the default handling; returning
                // true below for DOWN keeps MOVE and UP arriving here.
                return super.onTouchEvent(event)
            }
        }
        return true
    }

    /**
     * Turns off dragging and stores the config, which the listener rereads at each event, so a
     * later call only swaps the config. The listener is built once, and only when an access key
     * exists; the registry holds it weakly, so the scrollListener field is what keeps it alive.
     */
    fun setSlideBubbleType(config: SlideBubbleConfig) {
        this.type = "slideBubble"
        this.config = config
        val accessKey = accessKey
        if (accessKey != null && scrollListener == null) {
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (type != "slideBubble") return
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            // Offset 0 picks the top reveal delay, which is 0 ms by default,
                            // instead of the 3000 ms delay.
                            val isTop = recyclerView.computeVerticalScrollOffset() == 0
                            // 停止滚动后延时将气泡滑回
                            revealRunnable = Runnable {
                                if (type != "slideBubble") return@Runnable
                                slideAnimator?.cancel()
                                val distance =
                                    b_2.k(this@DynamicFloatingView.config.animationDistance, false).toFloat()
                                // Duration scales with the share of the way still to go; with
                                // translation at half the distance, value is 0.5 and the default
                                // 500 ms becomes 250 ms.
                                val value = lastTranslationX / distance
                                val translationXAnimator =
                                    ValueAnimator.ofFloat(lastTranslationX, 0f)
                                        .setDuration((value * this@DynamicFloatingView.config.animationDurationTime).toLong())
                                translationXAnimator.addUpdateListener(FloatingSlideListener(this@DynamicFloatingView))
                                translationXAnimator.start()
                                slideAnimator = translationXAnimator

                                alphaAnimator?.cancel()
                                val alphaAnimator = ValueAnimator.ofFloat(lastAlpha, 1f)
                                    .setDuration((value * this@DynamicFloatingView.config.animationDurationTime).toLong())
                                alphaAnimator.addUpdateListener(FloatingAlphaListener(this@DynamicFloatingView))
                                alphaAnimator.start()
                                this@DynamicFloatingView.alphaAnimator = alphaAnimator
                            }
                            postDelayed(
                                revealRunnable,
                                if (isTop) {
                                    this@DynamicFloatingView.config.animationTopRevealTime
                                } else {
                                    this@DynamicFloatingView.config.animationRevealTime
                                }
                            )
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Removed before the type check, so a queued slide-back cannot undo a
                            // new hide.
                            removeCallbacks(revealRunnable)
                            if (type != "slideBubble") return
                            slideAnimator?.cancel()
                            val distance =
                                b_2.k(this@DynamicFloatingView.config.animationDistance, false).toFloat()
                            val value =
                                (distance - lastTranslationX) / distance
                            val translationXAnimator =
                                ValueAnimator.ofFloat(lastTranslationX, distance)
                                    .setDuration((value * this@DynamicFloatingView.config.animationDurationTime).toLong())
                            translationXAnimator.addUpdateListener(FloatingTranslationXListener(this@DynamicFloatingView))
                            translationXAnimator.start()
                            slideAnimator = translationXAnimator

                            alphaAnimator?.cancel()
                            // Fades toward animationAlpha, 0.4 by default, over the same time as
                            // the slide.
                            val alphaAnimator = ValueAnimator.ofFloat(lastAlpha, this@DynamicFloatingView.config.animationAlpha)
                                .setDuration((value * this@DynamicFloatingView.config.animationDurationTime).toLong())
                            alphaAnimator.addUpdateListener(FloatingAlphaListener(this@DynamicFloatingView))
                            alphaAnimator.start()
                            this@DynamicFloatingView.alphaAnimator = alphaAnimator
                        }
                        else -> {

                        }
                    }
                }
            }
            // Listeners are kept in a list per key, so each view sharing a key adds its own.
            DynamicRegistry.scrollListenerMap.getOrPut(accessKey) { ArrayList() }
                .add(WeakReference(scrollListener))
            this.scrollListener = scrollListener
        }
    }

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    fun setDuContext(duContext: DUContext?) {
        this.duContext = duContext
    }
}
