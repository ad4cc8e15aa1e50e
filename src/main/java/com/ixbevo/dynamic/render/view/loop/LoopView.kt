/*
 * A carousel view that inflates a ViewPager2 with a TabLayout indicator, feeds the pager a
 * LoopAdapter, and steps forward on a repeating main-thread timer. The touch listener and the page
 * callback hold this view and reach back into its pager, tab layout, adapter, handler and
 * runnable. Autoscroll starts when the view is attached to a window and is cancelled on detach,
 * and each run posts the next one after intervalSeconds.
 */
package com.ixbevo.dynamic.render.view.loop

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.core.motion.utils.b_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.beeasy.renreren.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.utils.ResourceUtils
import com.ixbevo.dynamic.utils.UiExecutor

class LoopView(val duContext: DUContext) : ConstraintLayout(duContext.androidContext) {

    /**
     * Receives a user swipe as the real data indices before and after it, together with a
     * direction.
     */
    interface OnSlideListener {
        fun onSlide(prePosition: Int, position: Int, direction: Direction)
    }

    enum class Direction(val value: String) {
        LEFT("left"),
        RIGHT("right")
    }

    var gestureSlideListener: OnSlideListener? = null
    companion object {
        const val INITIAL_POSITION = 0
    }
    /**
     * Updated by the page callback on every page selection, and Int.MAX_VALUE before any page has
     * been selected.
     */
    var currentPosition = Int.MAX_VALUE
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    lateinit var adapter: LoopAdapter
    /**
     * Delay between automatic page steps, in seconds.
     */
    private var intervalSeconds = 2
    val mainHandler: Handler = UiExecutor.mainHandler

    /**
     * Indicator backgrounds shared by all tabs, which updateIndicator swaps between.
     */
    internal val selectedDrawable = GradientDrawable().apply {
        cornerRadius = b_2.k(2f, false).toFloat()
        setColor(ResourceUtils.getColorStateList2(R.color.black_26))
    }

    internal val unselectedDrawable = GradientDrawable().apply {
        cornerRadius = b_2.k(2f, false).toFloat()
        setColor(ResourceUtils.getColorStateList2(R.color.black_13))
    }

    init {
        LayoutInflater.from(duContext.androidContext).inflate(R.layout.du_loop_view, this, true)
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tableLayout)
        adapter = LoopAdapter()

        // The pager's first child is its internal RecyclerView, which receives the touches, so the
        // listener is set there in order to see them.
        viewPager.getChildAt(0).setOnTouchListener(LoopTouchListener(this))

        viewPager.registerOnPageChangeCallback(LoopPageChangeCallback(this))
        viewPager.adapter = adapter

        // The mediator makes one tab per adapter item and gives each a plain View with the
        // tab_item id, which updateIndicator later styles.
        TabLayoutMediator(tabLayout, viewPager, /* autoRefresh = */ true) { tab, _ ->
            tab.customView = View(duContext.androidContext).apply { id = R.id.tab_item }
        }.apply {
            attach()
        }

    }

    val autoScrollRunnable = object : Runnable {
        override fun run() {
            val onMainThread = Looper.getMainLooper() == Looper.myLooper()
            if (onMainThread) {
                TraceLogger.begin(
                    "run",
                    "com/ixbevo/dynamic/render/view/loop/DULoopView\$autoScrollRunnable\$1",
                    "runnable"
                )
            }
            val currentItem = viewPager.currentItem
            // Steps one page forward only while a next page exists. After reaching the trailing
            // copy, the page callback jumps back to page 1 at IDLE, so the loop continues.
            if (viewPager.adapter != null && currentItem + 1 < viewPager.adapter!!.itemCount) {
                viewPager.setCurrentItem(currentItem + 1, true)
            }

            // The runnable reposts itself, so it keeps running until removeCallbacks is called on
            // touch, on detach or by a new start.
            mainHandler.postDelayed(this, intervalSeconds * 1000L)
            if (onMainThread) {
                TraceLogger.end(
                    "run",
                    "com/ixbevo/dynamic/render/view/loop/DULoopView\$autoScrollRunnable\$1",
                    "runnable"
                )
            }
        }
    }

    /**
     * Takes effect from the next posting, because a run that is already queued keeps its old
     * delay.
     */
    fun setTimeInterval(interval: Int) {
        intervalSeconds = interval
    }

    @SuppressLint("ClickableViewAccessibility")
    fun startAutoScroll() {
        // Removing first leaves only one pending run, so repeated calls restart the delay instead
        // of stacking timers.
        mainHandler.removeCallbacks(autoScrollRunnable)
        mainHandler.postDelayed(autoScrollRunnable, intervalSeconds * 1000L)
    }

    fun updateIndicator(indicatorView: View, isSelected: Boolean) {
        // The selected tab gets selectedDrawable and the larger width value, so the current page
        // shows as a longer bar than the others.
        indicatorView.background = if (isSelected) selectedDrawable else unselectedDrawable
        val layoutParams = indicatorView.layoutParams
        layoutParams.height = b_2.k(3f, false) // set the height as desired
        layoutParams.width = b_2.k(if (isSelected) 12f else 4f, false) // set the width as desired
        // Assigning the params again is what makes the changed size request a new layout.
        indicatorView.layoutParams = layoutParams
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the timer so the runnable stops reposting while the view is off the window.
        mainHandler.removeCallbacks(autoScrollRunnable)
    }
}
