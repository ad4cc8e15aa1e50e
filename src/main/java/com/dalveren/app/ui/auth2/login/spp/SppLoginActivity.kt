/*
 * Hosts the SPP log-in page. `initPage` builds an `SppLoginView`, makes it both the page and the
 * sign-up view, and loads landing-guide data from cache and network into one delegate. It then
 * starts the login flow and registers a receiver. `performLogin` picks one of three routes: a
 * direct auth request, a network connect with a delayed retry task, or a recorded failure. Both
 * the coroutine scope and the receiver live as long as the activity and are released in
 * `onDestroy`.
 */
package com.dalveren.app.ui.auth2.login.spp

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.helper.ScreenHelper
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.e2ereporting.LoginSource
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.request.spp.ShopeepayAuthLoginRequest
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.ILoginSignUpView
import com.dalveren.app.ui.auth2.flow.spp.SppLoginRetryTask
import com.dalveren.app.ui.auth2.login.AbstractLoginActivity
import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideRepository
import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideCallback as LandingGuideRequestCallback
import com.dalveren.app.ui.auth2.login.spp.listener.LandingGuideListener
import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.ui.common.CustomPageView
import com.dalveren.app.ui.home.HomeView2
import com.dalveren.app.ui.webview.BridgeWebView
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.sdk.util.BGThreadUtil
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.merge_common.track.TrackConfig
import com.ixbevo.network.gateway.api.GatewayRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class SppLoginActivity : AbstractLoginActivity() {

    val logTag = "SppLoginActivity"

    var signUpView: ILoginSignUpView? = null

    // The page shown: the phone log-in view, or the welcome view that replaces it.
    var loginView3: View? = null

    var contentView: SppWelcomeView? = null

    var mFromSource: String = ""

    var mRef: String = ""

    var bundle: Bundle = Bundle()

    /**
     * Registered in `initPage` and unregistered in `onDestroy`; the two calls must stay paired.
     */
    private val receiver = LoginEventRegistrar(this)

    /**
     * Runs on the main dispatcher and is cancelled in `onDestroy`, so a late cache read doesn't
     * deliver to a destroyed page.
     */
    private val pageScope = CoroutineScope(Dispatchers.Main)

    override fun injectComponent(component: AppUserComponent?) {
        loginComponent = LoginComponent.builder()
            .appUserComponent(component)
            .activityModule(ActivityModule(this))
            .build()
        loginComponent.inject(this)
    }

    override fun getPageName(): String {
        return "login"
    }

    override fun getInputPageName(): String {
        return "login_selection"
    }

    override fun getPayLoginTrackingName(): String {
        return "shopee_pay_login"
    }


    override fun trackView() {
        TrackingHelper.getTrackContext2(this)?.logPageView(JsonObject().apply {
            // The page-view properties come from `TrackConfig`, not from `mFromSource` or `mRef`.
            addProperty("from_source", TrackConfig.version)
            addProperty("referer", TrackConfig.tag)
        })
    }

    override fun initPage(savedInstanceState: Bundle?) {
        ActivateFlowManager.getInstance().clearPrefs()
        // Missing extras become an empty bundle, so the view always gets a non-null one; the same
        // object is kept in `bundle`.
        val extras = intent?.extras ?: Bundle()
        bundle = extras
        val view = SppLoginView_(this, extras)
        // The view is built in code rather than inflated, so no inflater calls this for it.
        view.onFinishInflate()
        loginView3 = view
        // One object serves as both the page content and the sign-up view used by `performLogin`
        // and `onNewIntent`.
        signUpView = view

        setPageContent(loginView3!!)
        loadRemoteData()
        FlowTracker.startFlow("login", null)
        container.hideActionBar()
        receiver.register()
        // Login starts only when both source and referer are non-empty.
        if (mFromSource.isNotEmpty() && mRef.isNotEmpty()) {
            performLogin()
        }
    }

    private fun loadRemoteData() {
        // Cached and network results both reach this one delegate.
        val loadCallback = LandingGuideDelegate(SppLoginLandingCallback(this))
        // Shared between the cache coroutine and the request callback, so the network callback can
        // see what the cache produced.
        val cachedResponse = Ref.ObjectRef<LandingGuideResponse?>()
        pageScope.launch {
            cachedResponse.element = LandingGuideRepository.loadCache()
            // A null cache delivers nothing; the network request below is still sent.
            cachedResponse.element?.let { loadCallback.onLandingDataLoaded(it) }
        }
        // Sent right away, not after the cache read, so cache and network load side by side.
        NetworkClient.getInstance().send(GatewayRequest.Builder<LandingGuideResponse>().apply {
            path = "/user/v1/terms/get_landing_guide_config"
            responseType = LandingGuideResponse::class.java
            method = "POST"
        }.build(), LandingGuideRequestCallback(cachedResponse, loadCallback))
    }

    override fun onDestroy() {
        super.onDestroy()
        receiver.unregister()
        pageScope.cancel()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        ActivateFlowManager.getInstance().clearPrefs()
        signUpView?.onViewDestroyed()
        mFromSource = ""
        mRef = ""
        intent = newIntent
        if (mFromSource.isNotEmpty() && mRef.isNotEmpty()) {
            performLogin()
        }
    }

    fun performLogin() {
        signUpView?.resetLoading()
        val fromSource = mFromSource
        val referer = mRef
        // The restart event is recorded only when no login source is known yet.
        if (FlowTracker.currentStatus == LoginSource.UNKNOWN) {
            FlowTracker.recordFlowEvent(
                "login",
                "shopee_login_app_restart",
                "shopee_login"
            )
        }
        val appConfigManager = ShopeeApplication
            .getInstance().appComponent!!.miscUtil()
        // Defaults apply when the config has no value. With the defaults, the retry task is built
        // with 3 tries and a 600 interval and is first run after that same 600 delay.
        val retryTimes =
            appConfigManager.getInt("spp_app_config", "tcp_connect_retry_times", 3)
        val retryInterval =
            appConfigManager.getInt("spp_app_config", "tcp_connect_delay_time", 600).toLong()
        // Push enabled wins regardless of retries. Otherwise a retry count above 0 connects and
        // schedules the retry task, and a count of 0 or less records only the failed event, with
        // no connection attempt.
        if ((RegionApiHolder.getApi() as SpaAuthBridge).isPushEnabled()) {
            ShopeepayAuthLoginRequest(fromSource, referer).send()
        } else if (retryTimes > 0) {
            NetworkManager.getInstance().connect()
            BGThreadUtil.runDelayed(
                SppLoginRetryTask(
                    fromSource,
                    referer,
                    retryTimes,
                    retryInterval
                ), retryInterval
            )
        } else {
            FlowTracker.recordFlowEvent(
                "login",
                "shopee_login_app_restart_failed",
                "shopee_login"
            )
        }
    }

    fun setupContentView(view: View) {
        container.setContentView(view)
        container.actionView
        // Native pages other than web and home views read the status bar height
        if (view !is BridgeWebView && view !is CustomPageView && view !is HomeView2) {
            val statusBarHeight = ScreenHelper.getStatusBarHeight()
        }
        container.actionView
    }

    /**
     * Adds nothing to `LandingGuideListener`; `SppLoginLandingCallback` implements it.
     */
    interface LandingGuideCallback : LandingGuideListener
}
