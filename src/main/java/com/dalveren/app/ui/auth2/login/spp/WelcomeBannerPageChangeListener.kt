/*
 * Drives a WelcomeBannerView from ViewPager2 page events by reading and writing the view's
 * pendingPosition and currentPosition. On each selection it resets the view's animator progress,
 * restarts auto-scroll, adds an impression record to the shared WelcomeBannerView.viewRecords list
 * and logs a scroll event. Adapter positions run one ahead of banner indexes. Adapter position 0
 * and fakeItemCount - 1 count as edge pages: when scrolling settles on one of them, work is posted
 * to the view's handler rather than run inside the callback.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.app.Activity
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import androidx.viewpager2.widget.ViewPager2
import com.renreren.login.ui.widget.DispatchRunnable
import com.google.gson.JsonObject
import com.dalveren.app.dynamic.wrapper.WrapperRunnable
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.sdk.util.SdkUtil

class WelcomeBannerPageChangeListener(private val bannerView: WelcomeBannerView) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the edge check runs only after a drag or
        // settle has finished.
        if (state == 0) {
            when (bannerView.pendingPosition) {
                0 -> bannerView.handler.post(WrapperRunnable(bannerView, 4))
                bannerView.fakeItemCount - 1 -> bannerView.handler.post(
                    DispatchRunnable(
                        bannerView,
                        7
                    )
                )
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // pendingPosition keeps the raw adapter position, which the idle handler above compares
        // with the edge pages.
        bannerView.pendingPosition = position
        // The old index is kept before the update so the scroll event can report which banner was
        // showing before.
        val oldPosition = bannerView.currentPosition
        // Position 3 selects banners[2]; edge position 0 gives -1, which the bounds check below
        // turns into a null feature.
        bannerView.currentPosition = position - 1
        if (bannerView.banners.size > 1) {
            val size = bannerView.animators.size
            for (animatorIndex in 0 until size) {
                // Layer 1 of each background is a ClipDrawable, and level 0 clips it away
                // entirely, so every progress bar is emptied before auto-scroll restarts.
                val background = bannerView.animators[animatorIndex].background as LayerDrawable
                (background.getDrawable(1) as ClipDrawable).level = 0
            }
            bannerView.startAutoScroll()
        }
        
        val featureAfter: String? = if (bannerView.currentPosition >= 0 && 
            bannerView.banners.size > bannerView.currentPosition) {
            bannerView.banners[bannerView.currentPosition].feature
        } else {
            null
        }
        
        // Record an impression of the newly selected banner
        val order = bannerView.currentPosition
        // The impression record leaves out the feature key when the feature is null or empty.
        val feature = featureAfter ?: ""
        // Failures are logged and swallowed, so the scroll event below is still sent.
        try {
            val record = JsonObject()
            record.addProperty("order", order)
            if (feature.isNotEmpty()) {
                record.addProperty("feature", feature)
            }
            WelcomeBannerView.viewRecords.add(record)
            SdkUtil.logInfo("WelcomeBannerView", "Added view record: order=$order, feature=$feature")
        } catch (e: Exception) {
            SdkUtil.logError("WelcomeBannerView", "Error adding view record: ${e.message}")
        }
        
        // Track scroll action with feature_before_scroll and feature_after_scroll
        val featureBefore: String? = if (oldPosition >= 0 && 
            bannerView.banners.size > oldPosition) {
            bannerView.banners[oldPosition].feature
        } else {
            null
        }
        
        // Track scroll event with feature before and after scroll
        TrackingHelper.getTrackContext2(bannerView.context as Activity)?.logScroll(
            JsonObject().apply {
                // Gson writes a null feature as JSON null, so both feature keys are always
                // present; a null track context skips logging, and bannerView.context must be an
                // Activity or the cast throws.
                addProperty("order", bannerView.currentPosition)
                addProperty("feature_before_scroll", featureBefore)
                addProperty("feature_after_scroll", featureAfter)
            }
        )
    }
}
