/*
 * Binds the inflated welcome screen once its views exist. It wires the sign-up, connect and
 * help-center buttons, builds the login link text and schedules a startup plugin task. It then
 * fills the banner carousel with a looped item list and progress indicators, and can attach a
 * two-finger triple-tap log action. The init block registers this view with its own notifier, and
 * onFinishInflate fires that notifier once, which calls onViewChanged; internalFindViewById
 * resolves ids within this view. Banner setup writes directly into WelcomeBannerView fields and
 * its adapter and ends by starting auto-scroll.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.renreren.common.thread.RenrerenThreadPool
import com.beeasy.renreren.R
import org.androidannotations.api.view.OnViewChangedNotifier
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.serviceimpl.StartupTask
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth2.flow.spp.SppConnectWithShopeeFlow
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.merge_common.ccms2.CcmsConfig
import com.ixbevo.merge_common.ccms2.CcmsHelpUrls
import com.ixbevo.merge_common.utils.TripleTwoFingerTapListener
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener

class SppWelcomeViewImpl(
    context: Context,
    bundle: Bundle,
    items: List<WelcomeBannerAdapter.BannerData>,
) : SppWelcomeView(context, bundle, items), HasViews, OnViewChangedListener {

    /**
     * Called at most once per instance through the notifier. Each button is wired only if its id
     * resolves to a view, so a layout lacking one simply skips it.
     */
    override fun onViewChanged(hasViews: HasViews) {
        welcomeBannerView = hasViews.internalFindViewById(R.id.welcome_banner)

        /** Login Landing InitView Begin */
        val signupBtn: View? = hasViews.internalFindViewById(R.id.btn_signup_with_mobile_number)
        val shopeeBtn: View? = hasViews.internalFindViewById(R.id.btn_continue_with_shopee)
        val helpCenterBtn: View? = hasViews.internalFindViewById(R.id.txt_help_center)
        /**Login Landing InitView End */

        if (signupBtn != null) {
            // Logs the click only when a tracking context exists, then records the signup flow
            // event and starts the SMS flow before opening sign-up.
            signupBtn.setOnClickListener {
                val trackContext = TrackingHelper.getTrackContext2(activity)
                if (trackContext != null) {
                    trackContext.logClick("sign_up_with_mobile_number")
                }
                FlowTracker.recordFlowEventWithType(
                    "login",
                    "signup",
                    null,
                    "1",
                )
                FlowTracker.startFlowWithType("sms_login_unified", "1")
                navigator.openSignUp(true, null)
            }
        }

        if (shopeeBtn != null) {
            shopeeBtn.setOnClickListener {
                val trackContext = TrackingHelper.getTrackContext2(activity)
                if (trackContext != null) {
                    trackContext.logClick("continue_with_shopee")
                }
                AppsFlyerHelper.trackEvent("login_via_shopee")
                FlowTracker.startFlowWithType("shopee_login_unified", "1")
                // Builds the connect flow with a callback holding this view and attaches it to the
                // host activity.
                SppConnectWithShopeeFlow(activity, SppPayFlowCallback(this)).attach()
            }
        }

        if (helpCenterBtn != null) {
            helpCenterBtn.setOnClickListener {
                // The URL comes from CcmsConfig under help_center_url, with CcmsHelpUrls.helpUrl
                // passed as the default.
                navigator.openUrl(
                    CcmsConfig.getString(
                        "help_center_url",
                        CcmsHelpUrls.helpUrl,
                    ),
                )
            }
        }

        val builder = com.amulyakhare.textie.e.d(
            context,
            R.string.login_landing_page_txt_already_have_account,
        )
        val loginSpan = builder.a(R.string.login_landing_page_button_login).b()
        loginSpan.b = androidx.appcompat.g.j(R.color.text_link)
        val clickable = loginSpan.a as com.amulyakhare.textie.c.a
        clickable.c = loginClickListener
        clickable.a()
        val textView = findViewById<TextView>(R.id.txt_login_link)
        builder.c(textView)

        // 5000 ms is passed as the default delay. appComponent is force-unwrapped, so a null
        // component throws here.
        val delayTime =
            ShopeeApplication.getInstance().appComponent!!.miscUtil()
                .getInt("spp_platform-android",
                    "dynamic_login_install_delay_time", 5000)
        val handler = RenrerenThreadPool.getInstance().handler
        // With no handler the plugin task is never scheduled from this view.
        if (handler != null) {
            handler.postDelayed(StartupTask.pluginTask, delayTime.toLong())
        }

        // The padded copy below is local; welcomeBannerView.banners keeps the real list so
        // indicator count matches real pages.
        var itemList = items
        if (isWelcomeBannerViewInitialized) {
            if (itemList.isNotEmpty()) {
                welcomeBannerView.banners = itemList

                // Taken before padding, because padding changes the size.
                val isSingle = itemList.size == 1
                if (itemList.size > 1) {
                    // Wraps the list for looping: [A, B, C] becomes [C, A, B, C, A], size 5, so
                    // swiping past either end lands on a copy of the opposite real page.
                    itemList = listOf(itemList.last()) + itemList + listOf(itemList.first())
                }

                welcomeBannerView.adapter?.apply {
                    items = itemList
                    notifyDataSetChanged()
                }
                // fakeItemCount holds the padded size, 5 in the example, not the real count.
                welcomeBannerView.fakeItemCount = itemList.size
                // Position 1 is the first real item in the padded list (A in the example); it is
                // set without animation so the user never sees the leading copy.
                welcomeBannerView.viewPager.setCurrentItem(1, false)

                // A single banner needs no indicators or rotation.
                if (isSingle) {
                    welcomeBannerView.indicatorsLayout.visibility = View.GONE
                    welcomeBannerView.stopAutoScroll()
                } else {
                    welcomeBannerView.indicatorsLayout.apply {
                        visibility = View.VISIBLE
                        // Clearing existing children keeps indicators from doubling if this setup
                        // runs against an already populated layout.
                        removeAllViews()
                    }
                    welcomeBannerView.run {
                        // Previous indicator state is cleared and cancelled before new bars are
                        // built.
                        animators.clear()
                        cancelAnimators()

                        if (banners.size > 1) {
                            for (i in banners.indices) {
                                // One 36 by 2 dp bar per real banner, with 2 dp margins on each
                                // side.
                                val indicator =
                                    View(context).apply {
                                        layoutParams =
                                            LinearLayout.LayoutParams(
                                                dpToPx(36),
                                                dpToPx(2),
                                            ).apply {
                                                marginStart = dpToPx(2)
                                                marginEnd = dpToPx(2)
                                            }

                                        val placeholder =
                                            ColorDrawable(activeIndicatorColor)
                                        // At level 0 the ClipDrawable draws nothing, so the bar
                                        // starts showing the active colour underneath. As the
                                        // level rises toward ClipDrawable's maximum of 10000, the
                                        // inactive colour fills in from the start edge.
                                        val foreground =
                                            ClipDrawable(
                                                ColorDrawable(inactiveIndicatorColor),
                                                Gravity.START,
                                                ClipDrawable.HORIZONTAL,
                                            ).apply {
                                                level = 0
                                            }
                                        background =
                                            LayerDrawable(
                                                arrayOf<Drawable>(placeholder, foreground),
                                            )
                                    }
                                indicatorsLayout.addView(indicator)
                                animators.add(indicator)

                                // Each animator counts linearly from 0 to indicatorDurationMs over
                                // rotationIntervalMs. BannerAnimatorListener with type 0 writes
                                // each value into that bar's ClipDrawable level.
                                indicatorAnimators.add(
                                    ValueAnimator.ofInt(
                                        0,
                                        indicatorDurationMs,
                                    )
                                        .apply {
                                            duration = rotationIntervalMs
                                            interpolator = LinearInterpolator()
                                            addUpdateListener(
                                                BannerAnimatorListener(
                                                    (indicator.background as LayerDrawable)
                                                        .getDrawable(1) as ClipDrawable,
                                                    0,
                                                ),
                                            )
                                        },
                                )
                            }
                            // Only the first bar's animator starts here.
                            if (indicatorAnimators.isNotEmpty()) {
                                (indicatorAnimators[0] as ValueAnimator).start()
                            }
                        }

                        // Resolves to welcomeBannerView's own startAutoScroll, because the run
                        // receiver takes precedence over this view's method of the same name.
                        startAutoScroll()
                    }
                }
            }
        } else {
            SdkUtil.logErrorPrefixed(
                logTag,
                "updateBannerItems welcomeBannerView not isInitialized",
            )
        }
        // Defaults to true, so the tap listener is attached unless the config turns it off.
        val shouldExportLogSwitch = ShopeeApplication.getInstance().appComponent!!.miscUtil()
            .getBoolean("spp_toggle-android",
                "can_upload_log_in_login", true)
        if (shouldExportLogSwitch) {
            findViewById<View>(R.id.container).setOnTouchListener(
                TripleTwoFingerTapListener(
                    SppLogResetAction,
                ),
            )
        }
    }

    /**
     * Both fields are declared above the init block because Kotlin runs initializers in textual
     * order. The notifier must exist before init hands it to replaceNotifier.
     */
    private var alreadyInflated_ = false
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    /**
     * The flag makes a repeated onFinishInflate skip onViewChanged, so listeners and indicators
     * are not set up twice; notification runs before the superclass call.
     */
    public override fun onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true
            onViewChangedNotifier_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    /**
     * Lookups search this view's own subtree, which holds the layout inflated by the base class.
     */
    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    /**
     * Runs after SppWelcomeView's init, so the layout is already inflated when this view is
     * registered as a listener.
     */
    init {
        // The current notifier is pointed at this view's notifier only for this call and then
        // restored, so the previous value is kept for other views.
        val oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(oldNotifier)
    }
}
