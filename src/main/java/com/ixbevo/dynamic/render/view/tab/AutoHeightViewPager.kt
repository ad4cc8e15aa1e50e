/*
 * A ViewPager whose height follows its pages: at rest it sizes itself to the current page's
 * content, and while dragging it blends the heights of the page being left and the page being
 * entered. The scroll listener stores targetHeight, sets useTargetHeight and calls requestLayout,
 * and onMeasure then applies that height exactly. measurePageHeight reads page views through the
 * adapter's TabViewProvider, which setAdapter insists on, and reuses the width spec saved by the
 * last onMeasure. Scroll progress between the two pages is also reported through
 * onPageChangeOffsetCallback.
 */
package com.ixbevo.dynamic.render.view.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixbevo.dynamic.render.view.YogaContainerView

class AutoHeightViewPager(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {
    interface OnPageChangeOffsetCallback {
        fun onPageOffset(fromPosition: Int, toPosition: Int, offset: Float)
    }

    /**
     * This is the page at the last idle state, and onPageScrolled uses it to tell the drag
     * direction.
     */
    private var currentPosition = 0
    private var useTargetHeight = false
    private var targetHeight = 0

    private var lastWidthSpec: Int = 0
    var onPageChangeOffsetCallback: OnPageChangeOffsetCallback? = null

    init {
        addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_IDLE) {
                    currentPosition = currentItem
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A zero offset means a page is settled, so the interpolated height is dropped and
                // the current page's height applies.
                if (positionOffset == 0f) {
                    useTargetHeight = false
                    requestLayout()
                    return
                }

                // ViewPager reports the left page of the visible pair. Moving forward from page 2
                // gives position 2, so the move is from 2 to 3; moving back from page 3 also gives
                // position 2, so the move is from 3 to 2.
                val fromPosition = if (position >= currentPosition) position else position + 1
                val toPosition = if (position >= currentPosition) position + 1 else position
                val fromHeight = measurePageHeight(fromPosition)
                val toHeight = measurePageHeight(toPosition)
                // Heights are linearly interpolated. With from = 200 px, to = 300 px and a forward
                // offset of 0.25, the result is 225. Backwards, the offset is inverted, so an
                // offset of 0.75 means a quarter of the way.
                targetHeight = (fromHeight + (toHeight - fromHeight) * (if (position >= currentPosition) positionOffset else 1 - positionOffset)).toInt()
                useTargetHeight = true
                // The offset passed on is always the progress from fromPosition toward toPosition,
                // in either direction.
                onPageChangeOffsetCallback?.onPageOffset(fromPosition, toPosition, if (position < currentPosition) 1 - positionOffset else positionOffset)
                requestLayout()
            }
        })
    }

    // Measures the first child of the page's yoga node with the last width spec and an unbounded height.
    private fun measurePageHeight(position: Int): Int {
        // A page that is not cached yields 0, which onMeasure treats as having no height of its
        // own.
        val tabViewProvider = (adapter as? TabViewProvider) ?: return 0
        val view = tabViewProvider.getTabView(position) as? YogaContainerView ?: return 0
        val child = view.getYogaNode().getChildAt(0).data as View
        child.measure(lastWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        return child.measuredHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightSpec = heightMeasureSpec
        lastWidthSpec = widthMeasureSpec
        // During a drag, the interpolated height is forced exactly.
        if (useTargetHeight) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        } else {
            val currentPageHeight = measurePageHeight(currentItem)
            // A zero height keeps the spec given by the parent.
            if (currentPageHeight > 0) {
                newHeightSpec = MeasureSpec.makeMeasureSpec(currentPageHeight, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // Null is allowed so the adapter can be cleared.
        require(adapter == null || adapter is TabViewProvider) { "PagerAdapter must implement AutoHeightPager." }
        super.setAdapter(adapter)
    }
}
