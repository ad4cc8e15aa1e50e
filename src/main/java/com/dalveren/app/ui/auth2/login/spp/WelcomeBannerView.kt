/*
 * Shows a looping `ViewPager2` of welcome banners with a row of indicators. `init` pads the banner
 * list for looping, starts on the first real item, registers a page-change listener and starts
 * auto-scroll. Auto-scroll posts `autoScrollTask` on the main handler after the rotation interval
 * and starts the indicator animator at `currentPosition`. `stopAutoScroll` undoes both, and attach
 * and detach start and stop the cycle with the window.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.beeasy.renreren.R
import com.ixtefen.reactpush.v0.ActionRunnable
import com.dalveren.app.ui.auth2.login.spp.WelcomeBannerAdapter.BannerData

class WelcomeBannerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    var adapter: WelcomeBannerAdapter? = null

    val viewPager: ViewPager2
    val indicatorsLayout: LinearLayout

    /**
     * Indexes `indicatorAnimators`; `startAutoScroll` starts an animator only when this is in
     * range.
     */
    var currentPosition: Int = 0

    var pendingPosition: Int = 0

    /**
     * Set to the padded list size, not the number of real banners.
     */
    var fakeItemCount: Int = 0

    val defaultBanners = listOf(
        BannerData(type = 3, lottieAsset = "welcome_first_pic.json", title = "", contents = ""),
        BannerData(type = 3, lottieAsset = "landing_loading.json", title = "", contents = ""),
        BannerData(type = 3, lottieAsset = "landing_loading.json", title = "", contents = ""),
        BannerData(type = 3, lottieAsset = "landing_loading.json", title = "", contents = "")
    )
    /**
     * At construction this is still `defaultBanners`, because `init` runs with the initial value.
     */
    var banners: List<BannerData> = defaultBanners

    private val handler = Handler(Looper.getMainLooper())
    val autoScrollTask = ActionRunnable(this, 4)

    /**
     * Read once, when the view is built; it is 3000 when the holder has no guide or no interval.
     */
    val rotationIntervalMs: Long = LandingGuideHolder.landingGuide?.rotationInterval ?: 3000L
    val animators = ArrayList<View>()

    val indicatorAnimators = ArrayList<ValueAnimator>()
    val activeIndicatorColor = Color.parseColor("#F3F3F3")
    val inactiveIndicatorColor = Color.parseColor("#CCCCCC")
    val indicatorDurationMs = 10000

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.welcome_banner_layout, this, true)

        viewPager = root.findViewById(R.id.banner_view_pager)
        indicatorsLayout = root.findViewById(R.id.banner_indicators)

        // Wrap the list with the last and first items so the pager can loop
        val displayBanners = if (banners.size > 1) {
            listOf(banners.last()) + banners + listOf(banners.first())
        } else {
            banners
        }

        adapter = WelcomeBannerAdapter(getContext(), displayBanners)
        viewPager.adapter = adapter

        viewPager.setCurrentItem(1, false)
        fakeItemCount = displayBanners.size

        // A single banner hides the indicators and blocks swiping.
        if (banners.size == 1) {
            indicatorsLayout.visibility = GONE
            viewPager.isUserInputEnabled = false
        } else {
            indicatorsLayout.visibility = VISIBLE
            viewPager.isUserInputEnabled = true
        }

        viewPager.registerOnPageChangeCallback(
            WelcomeBannerPageChangeListener(this)
        )

        // Also started from `onAttachedToWindow`. `startAutoScroll` stops first, so repeated calls
        // don't stack posts of the task.
        startAutoScroll()
    }

    fun cancelAnimators() {
        for (animator in indicatorAnimators) {
            animator.cancel()
        }
    }

    fun startAutoScroll() {
        // With zero or one banner there is nothing to rotate.
        if (banners.size <= 1) return

        stopAutoScroll()
        handler.postDelayed(autoScrollTask, rotationIntervalMs)
        if (currentPosition >= 0 && currentPosition < indicatorAnimators.size) {
            indicatorAnimators[currentPosition].start()
        }
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask)
        cancelAnimators()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stopping on detach removes the pending task and halts the indicator animators.
        stopAutoScroll()
    }

    fun dpToPx(dp: Int): Int {
        // Truncates the result: 8 dp at density 2.75 gives 22 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    companion object {
        /**
         * One set shared by every instance; its contents live as long as the class.
         */
        @JvmField
        val viewRecords = LinkedHashSet<Any>()
    }
}
