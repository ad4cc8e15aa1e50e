/*
 * Keeps the carousel's pager, indicator tabs and slide listener in step with the padded page list.
 * A drag is tracked from SCROLL_STATE_DRAGGING until IDLE, so a one-page user swipe can be
 * reported with real indices and a direction. At IDLE, landing on a padding copy is replaced,
 * without animation, by the matching real page. onPageSelected stores the position on the LoopView
 * and moves the selected indicator from the previous tab to the new one.
 */
package com.ixbevo.dynamic.render.view.loop

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.beeasy.renreren.R
import kotlin.math.abs

    class LoopPageChangeCallback(private val loopView: LoopView) : ViewPager2.OnPageChangeCallback() {
        var lastSelected = -1
        var isDragging = false
        var dragStartPosition: Int = -1

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // 记录当前拖动的开始位置
                    isDragging = true
                    // Records the padded page the drag began on, which is later compared with the
                    // page it settles on.
                    dragStartPosition = loopView.viewPager.currentItem
                }

                ViewPager2.SCROLL_STATE_IDLE -> {
                    loopView.gestureSlideListener?.let { listener ->
                        val currentPosition = loopView.viewPager.currentItem
                        val dataCount = loopView.adapter.dataCount
                        // Only a user drag that ends exactly one page away is reported. Autoscroll
                        // never sets isDragging, and a swipe that snaps back or moves further is
                        // not reported.
                        if (isDragging && abs(currentPosition - dragStartPosition) == 1) {
                            val prePosition = (dragStartPosition - 1 + dataCount) % dataCount
                            val position = (currentPosition - 1 + dataCount) % dataCount
                            // Moving to a higher padded page counts as LEFT, and moving to a lower
                            // one counts as RIGHT.
                            val mDirection = if (currentPosition - dragStartPosition > 0) LoopView.Direction.LEFT else LoopView.Direction.RIGHT
                            listener.onSlide(prePosition, position, mDirection)
                        }
                    }
                    // 停止拖动
                    isDragging = false
                }
            }

            val count = loopView.adapter.itemCount
            // With one page or none there are no padding copies, so no jump is needed.
            if (count <= 1) {
                return
            }
            // scrolling to last page, then scroll to second
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // The last padded page is a copy of the first item. With 3 items (5 pages),
                // landing on page 4 jumps silently to page 1.
                if (loopView.viewPager.currentItem == count - 1) {
                    loopView.viewPager.setCurrentItem(1, false)
                }
            }
            // scrolling to first page, then scroll to penultimate page
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (loopView.viewPager.currentItem == 0) {
                    // Page 0 is a copy of the last item, so landing there jumps to count - 2,
                    // which is page 3 in the 5-page example.
                    loopView.viewPager.setCurrentItem(count - 2, false)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            loopView.currentPosition = position
            updateTabIndicator(position, true)
            // lastSelected is -1 until the first selection, so at that point there is no earlier
            // tab to reset.
            if (lastSelected != position && lastSelected != -1) {
                updateTabIndicator(lastSelected, false)
            }
            lastSelected = position
        }

        fun updateTabIndicator(position: Int, isSelected: Boolean) {
            // Tabs follow the pager's padded positions, so the padding pages have indicator tabs
            // too.
            val tab = loopView.tabLayout.getTabAt(position)
            if (tab != null) {
                tab.customView?.let {
                    // The custom view that LoopView's mediator creates for each tab carries the
                    // tab_item id, which is how it is found here.
                    val indicatorView = it.findViewById<View>(R.id.tab_item)
                    loopView.updateIndicator(indicatorView, isSelected)
                }
            }
        }
    }
