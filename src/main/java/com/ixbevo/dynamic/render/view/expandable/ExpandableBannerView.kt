/*
 * Shows an image banner that moves between a collapsed height and an expanded height, driven by
 * button clicks, by drags through a touch listener registered per context, and by animations.
 * Every height change goes through setExpandProgress, which records the current height, fades the
 * image, turns the bottom arrow by the same fraction and asks for new layout. animateFold and
 * animateUnfold share an animating flag, so only one runs at a time, and their end callbacks set
 * the final state and notify listeners only when the folded state changes. setType must run before
 * touches count, since it sets the collapsed height and registers the touch listener.
 */
package com.ixbevo.dynamic.render.view.expandable

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.core.motion.utils.b_2
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.android.YogaLayout
import com.dalveren.app.ui.auth2.login.spp.BannerAnimatorListener
import com.dalveren.app.util.DispatchRunnable
import com.ixbevo.dynamic.DynamicRegistry
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.databinding.ExpandableBannerBinding
import com.ixbevo.dynamic.utils.DrawableLoader
import com.ixbevo.dynamic.wrapper.ImageLoader
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import java.lang.ref.WeakReference

/**
 * Built only in code, with the dynamic context that supplies the access key, the config and the
 * template to refresh.
 */
@SuppressLint("ViewConstructor")
class ExpandableBannerView(context: Context, private val duContext: DUContext) :
    ConstraintLayout(context) {
    companion object {
        /**
         * Both heights start at this value; collapseHeight goes back to it whenever setType gets a
         * type other than the impression type.
         */
        const val UNSET = 0
    }

    /**
     * Reported to foldListener when a fold ends on a banner that was unfolded; value pairs each
     * reason with its integer code.
     */
    enum class FoldReason(val value: Int) {
        UNKNOWN(0),
        CLICK_CLOSE_BUTTON(1),
        CLICK_FOLD_BUTTON(2),
        SCROLLING_UP(3),
    }

    /**
     * Reported to unFoldListener when an unfold ends on a banner that was folded.
     */
    enum class UnfoldReason(val value: Int) {
        UNKNOWN(0),
        CLICK_UNFOLD_BUTTON(1),
        SCROLLING_DOWN(2),
    }

    interface FoldListener {
        fun onFold(reason: FoldReason)
    }

    interface UnfoldListener {
        fun onUnfold(reason: UnfoldReason)
    }

    /**
     * Not attached to the view itself. setType puts a weak reference to it into a registry keyed
     * by the access key, so events arrive from outside, and this field holds the strong reference
     * that keeps it alive.
     */
    private val touchListener: ExpandableTouchListener =
            object : ExpandableTouchListener {
                // Any event passed here ends the current gesture, so later moves and releases are
                // ignored until a new down.
                override fun dispatchTouch(ev: MotionEvent) {
                    touchActive = false
                }

                override fun interceptTouch(ev: MotionEvent): Boolean {
                    // Ignores touches while the banner has no visible area on screen.
                    if (!getGlobalVisibleRect(Rect())) {
                        return false
                    }
                    // Drags apply only to a visible, idle banner of the impression type; other
                    // types never react to touch.
                    if (animating || visibility != View.VISIBLE || type != "VisibleByImpression") {
                        return false
                    }
                    // Offsets are measured in raw screen pixels from the last recorded down point.
                    val dx: Float = ev.rawX - touchDownX
                    val dy: Float = ev.rawY - touchDownY
                    val absDx = Math.abs(dx)
                    val absDy = Math.abs(dy)

                    when (ev.action and MotionEvent.ACTION_MASK) {
                        // A down starts a gesture and records its origin, but still returns false,
                        // so the event is not taken.
                        MotionEvent.ACTION_DOWN -> {
                            touchActive = true
                            touchDownX = ev.rawX
                            touchDownY = ev.rawY
                            dragged = false
                        }

                        MotionEvent.ACTION_MOVE -> {
                            if (!touchActive) {
                                return false
                            }

                            // When unfolded, an upward drag shrinks from expandHeight by dy,
                            // clamped at collapseHeight: with 600 and 60, dy -200 gives 400 and dy
                            // -700 clamps to 60. Moving back below the origin after a drag snaps
                            // to expandHeight.
                            if (isUnfolded) {
                                if (dy < 0) {
                                    dragged = true
                                    if (expandHeight + dy >= collapseHeight) {
                                        setExpandProgress(expandHeight + dy)
                                    } else {
                                        setExpandProgress(collapseHeight.toFloat())
                                    }
                                } else if (dragged) {
                                    setExpandProgress(expandHeight.toFloat())
                                }
                            } else {
                                // When folded, a downward drag grows from collapseHeight by dy,
                                // clamped at expandHeight; moving back above the origin snaps to
                                // collapseHeight.
                                if (dy > 0) {
                                    dragged = true
                                    if (collapseHeight + dy <= expandHeight) {
                                        setExpandProgress(collapseHeight + dy)
                                    } else {
                                        setExpandProgress(expandHeight.toFloat())
                                    }
                                } else if (dragged) {
                                    setExpandProgress(collapseHeight.toFloat())
                                }
                            }

                            // Returns true from the first dragging move on, marking the gesture as
                            // taken by the banner.
                            return dragged
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            if (!touchActive) {
                                return false
                            }

                            // A release within 20 px of the down point (squared distance below
                            // 400) counts as a click.
                            val isClick = absDx * absDx + absDy * absDy < 400

                            val pixelDelta = b_2.k(16.0f, false).toFloat()

                            // On release the banner animates from the last recorded height to one
                            // end. An upward finger folds it, unless it was unfolded and moved no
                            // more than pixelDelta, in which case it springs back open. Otherwise
                            // an unfolded banner springs back open, and a folded one opens only
                            // when moved past pixelDelta. A spring back to the starting state
                            // reports nothing, because the end callbacks notify only on a change.
                            if (dy < 0) {
                                // 手指上移
                                if (isUnfolded) {
                                    if (absDy > pixelDelta) {
                                        animateFold(currentHeight, FoldReason.SCROLLING_UP)
                                    } else {
                                        animateUnfold(
                                                currentHeight,
                                                UnfoldReason.SCROLLING_DOWN,
                                        )
                                    }
                                } else {
                                    animateFold(currentHeight, FoldReason.SCROLLING_UP)
                                }
                            } else {
                                // 手指下滑
                                if (!isUnfolded) {
                                    if (absDy > pixelDelta) {
                                        animateUnfold(
                                                currentHeight,
                                                UnfoldReason.SCROLLING_DOWN,
                                        )
                                    } else {
                                        animateFold(currentHeight, FoldReason.SCROLLING_UP)
                                    }
                                } else {
                                    animateUnfold(currentHeight, UnfoldReason.SCROLLING_DOWN)
                                }
                            }

                            touchActive = false

                            // The release is consumed only after a real drag that was not
                            // click-sized.
                            if (dragged && !isClick) {
                                return true
                            }
                        }
                    }

                    return false
                }
            }

    /**
     * Set by a down and cleared on release or by dispatchTouch; moves and releases without it are
     * ignored.
     */
    private var touchActive = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Last height passed to setExpandProgress; drag releases and button clicks animate from it.
     */
    private var currentHeight = 0f
    /**
     * True once a move has changed the height during the current gesture.
     */
    private var dragged = false
    var foldListener: FoldListener? = null
    var unFoldListener: UnfoldListener? = null
    /**
     * The init block sets this to false; after that only the animation end callbacks change it.
     */
    private var isUnfolded = true
    /**
     * Set when either animation starts and cleared only in its onAnimationEnd, so calls made
     * during a run are dropped.
     */
    private var animating = false
    var collapseHeight = UNSET
    /**
     * The setter is renamed because setExpandHeight is written by hand and would clash on the JVM;
     * assigning the property directly does not resize the image.
     */
    @set:JvmName("assignExpandHeight")
    var expandHeight = UNSET

    /**
     * Renamed for the same reason as expandHeight, so a direct assignment skips collapseHeight and
     * registration.
     */
    @set:JvmName("assignType")
    var type: String? = null

    /**
     * Inflated straight into this layout as its parent.
     */
    private val binding =
        ExpandableBannerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Clipping is off, so children are not cut to the bounds while the height changes.
        clipChildren = false
        clipToPadding = false

        binding.imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        binding.ivClose.layoutParams.width = b_2.k(24.0f, false)
        binding.ivClose.layoutParams.height = b_2.k(24.0f, false)

        binding.ivClose.setOnClickListener {
            animateFold(currentHeight, FoldReason.CLICK_CLOSE_BUTTON)
        }

        binding.bottomIcon.layoutParams.apply {
            width = b_2.k(12.0f, false)
            height = b_2.k(12.0f, false)
        }

        binding.bottomBackground.layoutParams.apply {
            width = b_2.k(24.0f, false)
            height = b_2.k(12.0f, false)
        }

        binding.bottomLayout.layoutParams.width = b_2.k(40.0f, false)
        binding.bottomLayout.layoutParams.height = b_2.k(20.0f, false)
        binding.bottomLayout.setOnClickListener {
            animateUnfold(currentHeight, UnfoldReason.CLICK_UNFOLD_BUTTON)
        }

        // collapseHeight is still UNSET here, so the content starts at height 0, and the arrow
        // starts at 180 degrees, which looks the same as the -180 that setExpandProgress gives at
        // progress 0.
        binding.content.layoutParams.height = collapseHeight

        binding.bottomIcon.rotation = 180f

        isUnfolded = false
    }

    /**
     * The image gets the expanded height only here; folding later changes only the content
     * container's height and the image alpha.
     */
    fun setExpandHeight(height: Int) {
        binding.imageView.layoutParams.height = height
        expandHeight = height
    }

    /**
     * Each call resets collapseHeight, so moving away from the impression type brings it back to
     * UNSET. The impression type takes the bottom layout's height and registers touchListener
     * under the access key, replacing any earlier entry for that key.
     */
    fun setType(type: String?) {
        this.type = type
        collapseHeight = UNSET
        if (type == "VisibleByImpression") {
            collapseHeight = binding.bottomLayout.layoutParams.height
            DynamicRegistry.bannerMap[duContext.accessKey] = WeakReference(touchListener)
        }
    }

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    /**
     * closeCallback is lateinit, so reading it before setCloseCallback or an assignment throws.
     */
    @set:JvmName("assignCloseCallback")
    lateinit var closeCallback: () -> Unit

    /**
     * Duration scales with the distance left: with collapse 60 and expand 600, folding from 600
     * takes 400 ms and from 330 takes 200 ms.
     */
    fun animateFold(from: Float, reason: FoldReason) {
        if (animating) {
            return
        }

        animating = true

        // The parent must be a YogaLayout. The top margin is read now and put back at the end, so
        // the margin is the same as before the fold began.
        val yoga = parent as YogaLayout
        val yogaNode = yoga.getYogaNodeForView(this)
        val topValue = yogaNode.getMargin(YogaEdge.TOP).value

        val duration = 400L * (from - collapseHeight).div(expandHeight - collapseHeight)

        ValueAnimator.ofFloat(
            from,
            collapseHeight.toFloat()
        ).apply {
            this.duration = duration.toLong()
            // The overshoot carries the value past collapseHeight near the end;
            // ExpandAnimatorUpdateListener drops any negative value.
            interpolator = OvershootInterpolator(0.8f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                // The end sets the folded layout: close button hidden, content at collapseHeight,
                // arrow at 180 degrees. The listener fires only if the banner was unfolded, so
                // folding an already folded banner is silent.
                override fun onAnimationEnd(animator: Animator) {
                    // 动画结束
                    binding.ivClose.visibility = View.GONE
                    binding.content.layoutParams.height = collapseHeight
                    binding.bottomIcon.rotation = 180f
                    yogaNode.setMargin(YogaEdge.TOP, topValue)
                    if (isUnfolded) {
                        foldListener?.onFold(reason)
                    }
                    isUnfolded = false
                    animating = false
                }
            })
            addUpdateListener(ExpandAnimatorUpdateListener(this@ExpandableBannerView))
            start()
        }
    }


    /**
     * Duration is the share of distance still to go: with collapse 60 and expand 600, starting at
     * 60 takes 400 ms and at 330 takes 200 ms.
     */
    fun animateUnfold(from: Float, reason: UnfoldReason) {

        if (animating) {
            return
        }
        animating = true

        // The heights are copied here, so the end sets the content to this captured expanded
        // height even if expandHeight changes during the run.
        val expand = expandHeight
        val collapse = collapseHeight.toFloat()

        ValueAnimator.ofFloat(
            from,
            expandHeight.toFloat()
        ).apply {
            duration = (400L * (1 - from.minus(collapse).div(expand.minus(collapse)))).toLong()
            interpolator = OvershootInterpolator(0.8f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                // Unlike the fold end, this leaves the close button and the top margin as they
                // are.
                override fun onAnimationEnd(animator: Animator) {
                    // 动画结束
                    binding.content.layoutParams.height = expand
                    if (!isUnfolded) {
                        unFoldListener?.onUnfold(reason)
                    }
                    isUnfolded = true
                    animating = false
                }
            })
            // Height updates go through BannerAnimatorListener here, not
            // ExpandAnimatorUpdateListener.
            addUpdateListener(BannerAnimatorListener(this@ExpandableBannerView, 1))

            start()
        }
    }

    /**
     * Progress is the fraction of the way from collapsed to expanded: with collapse 60 and expand
     * 600, a height of 330 gives 0.5, so the image is half transparent and the arrow sits at -90
     * degrees, between -180 folded and 0 expanded.
     */
    fun setExpandProgress(height: Float) {
        currentHeight = height
        val progress = height.minus(collapseHeight).div(expandHeight.minus(collapseHeight))
        binding.imageView.alpha = progress
        binding.bottomIcon.let { it.rotation = (180f * progress) - 180f }

        // The content height is truncated to an int, then layout is requested for the content,
        // this view in its Yoga parent, and the context's template.
        binding.content.layoutParams.height = height.toInt()

        binding.content.requestLayout()
        (parent as? YogaLayout)?.invalidate(this)
        duContext.template?.refresh()
    }

    fun setImageUrl(imageUrl: String) {
        DrawableLoader.loadImageDefault(
            duContext,
            binding.imageView,
            imageUrl,
            object : ImageLoader.LoadListener {
                override fun onLoadStarted() {
                    // ignore
                }

                override fun onLoadFinished() {
                    // Once the image has loaded, the banner is reset to its folded look: collapsed
                    // height, fully transparent image and arrow at 180 degrees.
                    binding.content.layoutParams.height = collapseHeight
                    binding.imageView.alpha = 0f
                    binding.bottomIcon.rotation = 180f
                    val shouldShowBottom = type == "VisibleByImpression"
                    // The impression type shows the bottom unfold button, the close type shows the
                    // close button, and any other type shows neither.
                    if (shouldShowBottom) {
                        binding.bottomLayout.visibility = View.VISIBLE
                    } else if (type == "VisibleAllTimeWithClose") {
                        binding.ivClose.visibility = View.VISIBLE
                    }

                    // A true boolean under ExpandableBannerView_Key in the access key's config
                    // keeps an impression banner collapsed and skips the posted runnable; a
                    // missing entry counts as false.
                    val storageWrapper = WrapperRegistry.getWrapper(duContext.accessKey).config
                    val isBannerFoldInPopUp =
                        (storageWrapper.getObject("ExpandableBannerView_Key")?.asBoolean ?: false)
                    if (type == "VisibleByImpression" && isBannerFoldInPopUp) {
                        setExpandProgress(collapseHeight.toFloat())
                        return
                    }

                    // Otherwise DispatchRunnable is posted with the config and 6, so it runs later
                    // on this view's UI thread rather than inside the load callback.
                    post(DispatchRunnable(this@ExpandableBannerView, storageWrapper, 6))
                }
            })
    }
}
