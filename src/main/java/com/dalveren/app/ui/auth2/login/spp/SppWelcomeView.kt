/*
 * Base welcome screen. It injects itself through the context's LoginComponent, inflates a layout
 * sized to the screen type, and launches the login activity when the wrapped login listener fires.
 * The lifecycle hooks stop the banner auto-scroll; they guard the lateinit welcomeBannerView and
 * log rather than throw when it is unset. onPause also flushes the shared banner impression
 * records to tracking. activity and navigator must be assigned before these hooks run.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.v0
import com.beeasy.renreren.R
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ILoginSignUpView
import com.dalveren.app.ui.auth2.login.LoginActivity_
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.util.ClickListenerWrapper
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.sdk.util.SdkUtil

open class SppWelcomeView(
    context: Context,
    val bundle: Bundle,
    val items: List<WelcomeBannerAdapter.BannerData>,
) : ConstraintLayout(context), BaseViewLifecycle, ILoginSignUpView {

    val logTag = "SppWelcomeView"
    /**
     * Wraps launchLoginActivity for the login link; onDestroy releases it.
     */
    val loginClickListener = ClickListenerWrapper { launchLoginActivity() }
    /**
     * Reading activity before it is assigned throws UninitializedPropertyAccessException;
     * launchLoginActivity, onPause and onDialogDismissed all read it.
     */
    override lateinit var activity: Activity
    override lateinit var navigator: Navigator
    lateinit var welcomeBannerView: WelcomeBannerView
    override var mAnimatedLoading: View? = null
    override var mLoadingTimeoutRunnable: Runnable? = null

    val pageType: String
        get() = "SppWelcome"

    // Lets subclasses check the lateinit banner view, which they cannot do directly
    protected val isWelcomeBannerViewInitialized: Boolean
        get() = ::welcomeBannerView.isInitialized

    init {
        ((context as ComponentProvider).getComponent() as LoginComponent).inject(this)
        val layout = when (WelcomeManager.getScreenType(context)) {
            WelcomeManager.ScreenType.EXTREME_SMALL -> R.layout.spp_welcome_layout_extreme_small_screen
            WelcomeManager.ScreenType.SMALL -> R.layout.spp_welcome_layout_small_screen
            WelcomeManager.ScreenType.REGULAR -> R.layout.spp_welcome_layout
        }
        // Attaches the inflated layout as children of this view, so later id lookups on this view
        // find them.
        inflate(context, layout, this)
    }

    fun launchLoginActivity() {
        FlowTracker.startFlowWithType("sms_login_unified", "1")
        val extras = Intent()
        // The bundle is copied into a temporary Intent and then into the login intent, so the
        // bundle's entries reach LoginActivity_.
        extras.putExtras(bundle)
        val hostActivity = activity
        val intent = Intent(hostActivity, LoginActivity_::class.java)
        intent.putExtras(extras)
        if (hostActivity is Activity) {
            // A negative request code means no result is delivered back to the host activity.
            ActivityCompat.startActivityForResult(hostActivity, intent, -1, null)
        } else {
            hostActivity.startActivity(intent, null)
        }
    }

    fun startAutoScroll() {
        if (::welcomeBannerView.isInitialized) {
            welcomeBannerView.startAutoScroll()
        } else {
            SdkUtil.logErrorPrefixed(logTag, "startAutoScroll welcomeBannerView not isInitialized")
        }
    }

    override fun onDestroy() {
        if (::welcomeBannerView.isInitialized) {
            welcomeBannerView.stopAutoScroll()
        } else {
            SdkUtil.logErrorPrefixed(logTag, "stopAutoScroll welcomeBannerView not isInitialized")
        }
        loginClickListener.release()
    }

    override fun onPause() {
        if (::welcomeBannerView.isInitialized) {
            welcomeBannerView.stopAutoScroll()
        } else {
            SdkUtil.logErrorPrefixed(logTag, "stopAutoScroll welcomeBannerView not isInitialized")
        }
        val trackingHelper = TrackingHelper.getTrackContext2(activity) ?: return
        // Snapshots the shared records before clearing them so the logged list is not emptied;
        // when there is no tracking context, the early return leaves the records in place for a
        // later pause.
        val banners = ArrayList(WelcomeBannerView.viewRecords)
        WelcomeBannerView.viewRecords.clear()
        trackingHelper.logWelcomeImpressions(banners)
    }

    override fun onDialogDismissed() {
        activity.finish()
    }

    override fun showToast(msg: String?) {
        v0.o(msg)
    }
}
