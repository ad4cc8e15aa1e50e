/*
 * A tab view that inflates a layout with a TabLayout and an AutoHeightViewPager backed by an
 * AutoHeightPagerAdapter, and keeps its own height equal to the two stacked. While paging, it
 * blends the text colours of the tab being left and the tab being entered by the scroll offset.
 * notifySelected reports tab changes to onEventListener, skipping repeats when lastIndexTracked is
 * set. skipNextEvent suppresses colour blending, is passed to the listener as the scroll flag, and
 * is cleared after the next notification. Many internal fields are shared with the
 * TabPageChangeListener that receives this view.
 */
package com.ixbevo.dynamic.render.view.tab

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.beeasy.renreren.R
import com.facebook.yoga.android.YogaLayout
import com.google.android.material.tabs.TabLayout
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.utils.ColorUtils
import com.ixbevo.dynamo.log.DynamoLog

class DUTabView(val duContext: DUContext): ConstraintLayout(duContext.androidContext) {
    enum class Side(val value: String) {
        LEFT("left"),
        RIGHT("right")
    }

    fun interface OnTabChangeListener {
        fun onTabChanged(prevIndex: Int, curIndex: Int, scroll: Boolean)
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    var enableLoop = false

    /**
     * While this is true, offset callbacks leave tab colours alone; notifySelected resets it.
     */
    internal var skipNextEvent = false
    var onEventListener: OnTabChangeListener? = null

    internal lateinit var viewPager: AutoHeightViewPager
    internal lateinit var tabLayout: TabLayout
    internal lateinit var tabPaddingLL: LinearLayout

    /**
     * When true, notifySelected fires only when the current item differs from lastPosition; when
     * false, every scroll frame fires.
     */
    @JvmField internal var lastIndexTracked = false
    /**
     * This stays null until the first notification, which then reports 0 as the previous index.
     */
    internal var lastPosition: Int? = null

    internal val adapter = AutoHeightPagerAdapter()

    internal var isFirstInitial = true
    internal var isFirstSelect = true

    internal var tabNames: List<String> = ArrayList()
    internal val tabWidthMap = LinkedHashMap<String, Int>()
    var defaultActiveIndexUseCount = 1
    internal var tabStyle = TabStyle()
    /**
     * When set, this forces one height update and template refresh at the next global layout even
     * if the height is unchanged; that handler clears it.
     */
    internal var dataListChanged = false

    init {
        LayoutInflater.from(duContext.androidContext).inflate(R.layout.du_tab_view, this, true)
        viewPager = findViewById(R.id.viewPager)
        // Up to four pages on each side stay alive, which keeps their views in the adapter cache
        // for height measuring.
        viewPager.offscreenPageLimit = 4
        tabLayout = findViewById(R.id.tableLayout)
        tabPaddingLL = findViewById(R.id.tabPaddingLL)
        viewPager.adapter = adapter

        // After each layout pass, the view's height is set to the tab strip plus the pager. The
        // yoga parent and the template are refreshed only on a change, so unchanged passes do not
        // trigger another refresh.
        viewPager.viewTreeObserver.addOnGlobalLayoutListener {
            val height = tabLayout.height + viewPager.height
            DynamoLog.logDebug("DUTabView", "onGlobalLayout viewPager height: ${viewPager.height}, target height: $height, " +
                    "this height: ${layoutParams.height}, parent height: ${(parent as? ViewGroup)?.layoutParams?.height}")
            if (layoutParams.height != height || dataListChanged) {
                layoutParams.height = height
                DynamoLog.logDebug("DUTabView", "onGlobalLayout update height: ${layoutParams?.height}, dataListChanged: $dataListChanged")
                dataListChanged = false
                (parent as? YogaLayout)?.invalidate(this)
                duContext.template?.refresh()
            }
        }

        viewPager.onPageChangeOffsetCallback = object : AutoHeightViewPager.OnPageChangeOffsetCallback {
            override fun onPageOffset(fromPosition: Int, toPosition: Int, offset: Float) {
                DynamoLog.logger?.d("SPPDynamicSDK_DUTabView", "onPageChangeOffsetCallback onChange src: $fromPosition, dest: $toPosition, offset: $offset")
                if (!skipNextEvent) {
                    // Offsets of 0.95 and above snap to 1, so for example 0.96 already shows fully
                    // swapped colours.
                    val offsetClSetting = if (offset >= 0.95) { 1f } else { offset }
                    if (ColorUtils.isColorString(tabStyle.activeTextColor) && ColorUtils.isColorString(tabStyle.inactiveTextColor)) {
                        val startColor = ColorUtils.parseColor(tabLayout, tabStyle.activeTextColor!!)
                        val endColor = ColorUtils.parseColor(tabLayout, tabStyle.inactiveTextColor!!)
                        // The tab being left fades from the active toward the inactive colour as
                        // the offset grows; the tab being entered does the reverse.
                        tabLayout.getTabAt(fromPosition)?.customView?.apply {
                            (this as? TextView)?.setTextColor(blendColor(startColor, endColor, offsetClSetting))
                        }
                        tabLayout.getTabAt(toPosition)?.customView?.apply {
                            (this as? TextView)?.setTextColor(blendColor(endColor, startColor, offsetClSetting))
                        }
                    }
                }
            }
        }
        // Both scrolls and selections call notifySelected, which decides whether a change is
        // actually reported.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                notifySelected()
            }

            override fun onPageSelected(position: Int) {
                notifySelected()
            }
        })
        viewPager.addOnPageChangeListener(TabPageChangeListener(this))
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Each ARGB channel is interpolated linearly and truncated; for example, red going from 255 to
     * 0 at offset 0.5 gives 127.
     */
    private fun blendColor(color0: Int, color1: Int, offset: Float): Int {
        val a = (Color.alpha(color0) * (1 - offset) + Color.alpha(color1) * offset).toInt()
        val r = (Color.red(color0) * (1 - offset) + Color.red(color1) * offset).toInt()
        val g = (Color.green(color0) * (1 - offset) + Color.green(color1) * offset).toInt()
        val b = (Color.blue(color0) * (1 - offset) + Color.blue(color1) * offset).toInt()
        return Color.argb(a, r, g, b)
    }

    fun notifySelected() {
        // With tracking on, a current item equal to the last reported one produces no event.
        if (lastIndexTracked && lastPosition == viewPager.currentItem) { return }
        val index = lastPosition
        onEventListener?.onTabChanged(index ?: 0, viewPager.currentItem,  skipNextEvent)
        lastPosition = viewPager.currentItem
        skipNextEvent = false
    }

    fun updateTabTextColor(tab: TabLayout.Tab, isActiveTab: Boolean) {
        // Tabs without a custom view, custom views that are not a TextView, or invalid style
        // colours leave the text colour unchanged.
        val tv = tab.customView ?: return
        if (ColorUtils.isColorString(tabStyle.activeTextColor) && ColorUtils.isColorString(tabStyle.inactiveTextColor)) {
            (tv as? TextView)?.setTextColor(ColorUtils.parseColor(tv, if (isActiveTab) tabStyle.activeTextColor!! else tabStyle.inactiveTextColor!!))
        }
    }
}
