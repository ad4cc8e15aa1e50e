/*
 * Shows a centered loading animation inside a frame. showIndicator clears the frame and adds the
 * view that loadingViews keeps for the current indicatorStyle, creating that view on first use.
 * setIndicatorStyle and the visibility callback both lead into showIndicator, so at most one
 * indicator view is attached at a time.
 */
package com.dalveren.app.ui.webview.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.beeasy.renreren.R
import com.dalveren.app.util.ImageLoaderProvider

class WebIndicatorContainer(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Holds one view per style and reuses it across calls. A cached view is detached by
     * removeAllViewsInLayout before it is added again.
     */
    val loadingViews = mutableMapOf<IndicatorStyle, View>()

    companion object {
        const val DEFAULT_STYLE = 0
    }

    @JvmField
    var indicatorStyle: IndicatorStyle = IndicatorStyle.THREE_DOT_INDICATOR

    fun showIndicator() {
        removeAllViewsInLayout()
        loadingViews.getOrPut(indicatorStyle) {
            context.run {
                AppCompatImageView(context).apply {
                    // The size is 64dp rounded to pixels: a density of 2.75 gives 176.5, truncated
                    // to 176. The lambda ignores the style, so every style gets this same image
                    // view.
                    val size = (64 * resources.displayMetrics.density + 0.5f).toInt()
                    layoutParams = LayoutParams(size, size, Gravity.CENTER)
                    ImageLoaderProvider.getImageLoader().with(this@run).load(R.raw.loading_animation).into(this)
                }
            }
        }.let(::addView)
    }

    fun setIndicatorStyle(indicatorStyle: IndicatorStyle) {
        if (this.indicatorStyle != indicatorStyle || childCount == 0) {
            this.indicatorStyle = indicatorStyle
            showIndicator()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE && childCount == 0) {
            post {
                showIndicator()
            }
        }
    }
}
