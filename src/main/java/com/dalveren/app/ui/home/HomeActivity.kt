/*
 * Runs the app's home screen. It hosts the React Native and native tab views, sends the user away
 * to login, activation or the safe-mode page when needed, handles deep links and jump intents, and
 * animates and dims the bottom tab bar. initPage creates the handler objects before any of its
 * early returns, and the lifecycle callbacks and interface methods read those handlers, so they
 * depend on initPage having run. Flags such as needsDeeplinkCheck and pendingIntentHandle pass
 * work from creation or onNewIntent into onResume, which handles it once and then clears the flag.
 * Results from activities this screen started are forwarded to the web bridge and to React, and
 * they finish a waiting payment proxy activity.
 */
package com.dalveren.app.ui.home

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.appcompat.widget.y0
import androidx.core.app.ActivityCompat
import com.renreren.common.thread.MainThreadExecutor
import com.renreren.login.dispatch.FoodLinkActivity
import com.ixbevo.service.scheme.ExternalLinkManager
import com.android.installreferrer.api.InstallReferrerClient
import com.beeasy.renreren.R
import com.facebook.react.ReactInstanceManager
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.logging.Logger
import com.google.android.play.core.splitinstall.j0
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.bridge.react.ReactPermissionBridge
import com.dalveren.addon.permissions.proto.PermissionListRequest
import com.dalveren.addon.permissions.proto.PermissionPopupInfo
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.alpha.alphastart.task.LaunchTaskState
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.apm.anr.AnrState
import com.dalveren.app.apm.anr.FakeSplashController
import com.dalveren.app.apm.anr.LaunchIntentChecker
import com.dalveren.app.apm.anr.WebViewOptimizer
import com.dalveren.app.apm.launch.LaunchMonitorHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.apprl.routes.hometab.MainPageRoute
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.dynamic.component.rn.RnComponentPreloader
import com.dalveren.app.dynamic.component.rn.RnPreloadRequest
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.manager.LaunchUriProvider
import com.dalveren.app.manager.LinkManager
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.ReactModuleHost
import com.dalveren.app.react.ReactTagProvider
import com.dalveren.app.react.modules.base.ReactHelper
import com.dalveren.app.react.modules.base.ReactModuleRegistry
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.app.sdk.SDKManager
import com.dalveren.app.spp.activeuser.StartupTask
import com.dalveren.app.startup.LaunchManager
import com.dalveren.app.startup.StartupStage
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.tracking.trackingv3.BaseTracker
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.base.PageContainer
import com.dalveren.app.ui.home.active.ActiveStatusCheckActivity
import com.dalveren.app.ui.home.animation.DimOverlayHost
import com.dalveren.app.ui.home.bottom.BottomNavHideListener
import com.dalveren.app.ui.home.bottom.BottomNavShowListener
import com.dalveren.app.ui.home.bottom.TabBarAnimationCallback
import com.dalveren.app.ui.home.bottom.TabBarVisibilityController
import com.dalveren.app.ui.home.handler.BackPressHandler
import com.dalveren.app.ui.home.handler.DimOverlayHandler
import com.dalveren.app.ui.home.handler.HomeHandlerHost
import com.dalveren.app.ui.home.handler.HomeEventListener
import com.dalveren.app.ui.home.handler.HomeHandlerManager
import com.dalveren.app.ui.home.handler.InstallReferrerHandler
import com.dalveren.app.ui.home.handler.InstallReferrerManager
import com.dalveren.app.ui.home.handler.ReactHandler
import com.dalveren.app.ui.home.handler.RedirectHandler
import com.dalveren.app.ui.home.helper.DataStoreHolder
import com.dalveren.app.ui.home.native_home.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.app.ui.permissions.PermissionHandler
import com.dalveren.app.ui.proxy.GooglePaymentProxyActivity
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.RedirectHelper as LinkNavigator
import com.dalveren.app.util.ModuleRegistryProvider
import com.dalveren.app.util.diff.FeatureProviderImpl
import com.dalveren.app.util.diff.FeatureProviders
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.util.redirect.RedirectHelper
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.app.web.WebRegister
import com.dalveren.design.toast.Toast2
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.interfaces.NavigationHandler
import com.dalveren.navigator.options.JumpOptions
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.navigator.routing.Route
import com.dalveren.react.sdk.bridge.modules.base.BridgeModule
import com.dalveren.app.react.protocol.PopData
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.shpssdk.SPSSDKDelegate
import com.dalveren.dalnezo.common.util.MainThreadHandler
import com.ixbevo.activation.ActivateFlowManager
import com.dalveren.app.ui.actionbox2.view.head.HeadActionTask
import dagger.Lazy
import java.util.Collections
import javax.inject.Inject
import apm.launch.HomepageLaunchInfo

/**
 * Most of the interface methods are thin delegates. They read or write state held by the handler
 * instances that initPage creates and stores in the lateinit fields below.
 */
open class HomeActivity : BaseActivity(), ReactTagProvider, ReactModuleHost, ComponentProvider, ModuleRegistryProvider, ReactPermissionBridge, NavigationHandler, DimOverlayHost, HomeHandlerHost, TabBarVisibilityController, HomeEventListener {

    /**
     * onCreate fills this static reference after the safe-mode check passes. It stays null until
     * some HomeActivity gets that far.
     */
    companion object {
        @JvmField
        var application: Application? = null
    }

    /**
     * onResume shows this as a success toast during the first-launch check, but only when it is
     * not empty.
     */
    var pendingMessage: String? = null
    /**
     * initPage passes this module name into the HomeView_ constructor.
     */
    @JvmField var reactModuleName: String? = null
    /**
     * Checked together with launchKey to decide whether the deep-link check is deferred.
     * openUrlInTab clears it to null.
     */
    @JvmField var pendingUrl: String? = null
    var launchKey: String? = null
    /**
     * When true, initPage starts the application's services before the safe-mode, login and
     * activation checks.
     */
    var shouldInitApp = false
    @JvmField var pendingTab: String? = null
    /**
     * A one-shot request. checkDeeplinkJump or onResume finishes the activity if it is not the
     * task root, then clears the flag so it cannot fire again.
     */
    var shouldFinishIfNotRoot = false

    @Inject
    lateinit var activityTracker: ActivityTracker

    /**
     * Used only by handleNavigation, for navigations that leave the home page.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Holds the first-launch flag and the redirect or web URL saved for use after a restart.
     */
    @Inject
    lateinit var homeSettingStore: SettingStore

    /**
     * This is the aliased util RedirectHelper. It is separate from the util.redirect
     * RedirectHelper that checks short links in initPage.
     */
    @Inject
    lateinit var tracker: LinkNavigator

    /**
     * Lazy, so the React instance manager is only fetched when get() is called. onBackPressed and
     * onActivityResult call get() only after ReactManager reports it is ready.
     */
    @Inject
    lateinit var reactInstanceManager: Lazy<ReactInstanceManager>

    /**
     * Carries the REACT_HOME_PAGE_TTI registration, which onResume adds and onPause removes.
     */
    @Inject
    lateinit var eventBus: UiEventBus

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var trackingV3: BaseTracker

    /**
     * Passed into InstallReferrerManager in initPage.
     */
    @Inject
    lateinit var dataStoreHolder: DataStoreHolder

    /** The activity's own locale helper (HomeComponent). */
    @JvmField var localeHelper: com.dalveren.app.util.LocaleHelper? = null

    /** The tracking config HomeComponent hands the activity. */
    @JvmField var homeTrackingConfig: com.dalveren.app.tracking.TrackingConfig? = null

    /**
     * Set in initPage and nulled in onDestroy. Most callers check it for null, but hasAnyTabBadge
     * and handleNavigation force-unwrap it, so they must only run while the view exists.
     */
    @JvmField var homeView: HomeView_? = null
    /**
     * Created in injectComponent. getComponent returns it as-is and getModuleRegistry returns it
     * as the registry, so both give null until injection runs.
     */
    var homeComponent: HomeComponent? = null

    /**
     * initPage registers each handler in this manager, which then receives the onPause, onResume
     * and onDestroy fan-out.
     */
    lateinit var lifecycleHandlers: HomeHandlerManager
    /**
     * The named handler fields that follow point at the same instances registered in
     * lifecycleHandlers. Code here reaches into them directly for their state.
     */
    lateinit var backPressHandler: BackPressHandler
    lateinit var launchHandler: InstallReferrerManager
    lateinit var deeplinkHandler: RedirectHandler
    lateinit var reactHandler: ReactHandler
    lateinit var dimOverlayHandler: DimOverlayHandler

    /**
     * checkDeeplinkJump sets this to true only when there is no saved instance state. onResume
     * runs the first-launch or referrer branch when it is set, then always resets it to false.
     */
    var needsDeeplinkCheck = false
    /**
     * getAutoTracker returns this object unchanged.
     */
    var motionHelper = androidx.constraintlayout.core.motion.utils.b_2()

    /**
     * Builds a new PageTrackingInfo on every call from the current getPageName() and a false flag.
     * getPageTracking returns this provider.
     */
    val pageTrackingProvider: PageTracking =
        object : PageTracking {
            override fun getPageTrackingInfo(): PageTrackingInfo =
                PageTrackingInfo(getPageName(), false)
        }

    /**
     * Set by onNewIntent unless the payment SDK is blocking. onResume handles the new intent once,
     * then clears the flag.
     */
    var pendingIntentHandle = false

    /**
     * Runs on each REACT_HOME_PAGE_TTI event while the activity is resumed. It asks for push
     * notification permission only when PermissionHandler supports that permission.
     */
    val pushPermissionListener: EventHandler = object :
        EventHandler {
        override fun onEvent(event: EventReceiver) {
            if (PermissionHandler.isSupported("push_notification")) {
                val request = PermissionListRequest(Collections.singletonList("push_notification"))
                val callback = PushPermissionCallback(this@HomeActivity)
                permissionManager.requestPermissions(this@HomeActivity, request, callback)
            }
        }
    }

    /**
     * Every path either calls callback.onComplete right away or passes the callback to the show or
     * hide animation listener. A null view, null request, missing bottom bar, or a bar already in
     * the requested state all complete immediately. For example, a show request with a duration of
     * 300 slides the bar from 100% of its own height below its place up to 0 over 300 ms.
     */
    override fun showHideHomeTabBar(request: ShowHideHomeTabBarRequest?, callback: TabBarAnimationCallback) {
        val view = homeView
        if (view != null && request != null) {
            val shouldShow = request.shouldShow
            val animationDuration = request.animationDurationInMilliSec
            val bottomNav = view.bottomNav
            if (bottomNav != null) {
                // A show request counts as already done when the bar is VISIBLE. A hide request
                // counts as done when the bar is anything other than VISIBLE, so both GONE and
                // INVISIBLE qualify.
                if (shouldShow && bottomNav.visibility == View.VISIBLE ||
                    !shouldShow && view.bottomNav.visibility != View.VISIBLE
                ) {
                    callback.onComplete()
                } else {
                    // This cast assumes the tab pager sits inside a RelativeLayout. Its bottom
                    // margin decides whether the pager ends above the bar or runs under it.
                    val layoutParams = view.tabPager.layoutParams as RelativeLayout.LayoutParams
                    if (shouldShow) {
                        val navView = view.bottomNav
                        // A duration of zero or less skips the animation, shows the bar at once
                        // and completes right away.
                        if (animationDuration > 0L) {
                            val animation: Animation = TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f
                            )
                            animation.duration = animationDuration
                            animation.setAnimationListener(BottomNavShowListener(navView, callback))
                            navView.startAnimation(animation)
                        } else {
                            navView.visibility = View.VISIBLE
                            callback.onComplete()
                        }
                        // An overlay bar draws over the pager, so the margin is zero. Otherwise
                        // the margin equals the bar height in pixels, so the pager content ends
                        // above the bar.
                        if (view.isBottomNavOverlay) {
                            layoutParams.setMargins(0, 0, 0, 0)
                        } else {
                            layoutParams.setMargins(
                                0, 0, 0,
                                view.resources.getDimensionPixelOffset(R.dimen.home_navi_tab_view_height)
                            )
                        }
                    } else {
                        // The margin is cleared and the bar set to GONE before any hide animation
                        // starts, so the pager takes the full height right away.
                        layoutParams.setMargins(0, 0, 0, 0)
                        val navView = view.bottomNav
                        navView.visibility = View.GONE
                        if (animationDuration > 0L) {
                            val animation: Animation = TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.0f,
                                Animation.RELATIVE_TO_SELF, 1.0f
                            )
                            animation.duration = animationDuration
                            animation.setAnimationListener(BottomNavHideListener(callback))
                            navView.startAnimation(animation)
                        } else {
                            callback.onComplete()
                        }
                    }
                }
            } else {
                callback.onComplete()
            }
        } else {
            callback.onComplete()
        }
    }

    /**
     * On open, two overlays are inflated the first time they are needed: one the size of the
     * action bar at the top of the content frame, and one the size of the bottom bar anchored to
     * the bottom. Later calls reuse them and only change their tint and visibility. On close, both
     * are hidden, which does nothing if they were never created. Nothing is shown unless an action
     * bar, an initialized RN page and a bottom bar all exist.
     */
    override fun onStateChanged(isMenuOpened: Boolean, themeColor: Int) {
        val handler = dimOverlayHandler
        if (!isMenuOpened) {
            handler.topOverlay?.visibility = View.GONE
            handler.bottomOverlay?.visibility = View.GONE
        } else {
            val activity = handler.activity
            val view = activity.homeView
            if (view != null) {
                val actionBar = activity.findActionBar()
                val bottomNav = view.bottomNav
                if (actionBar != null && view.isRNPageInitialized() && bottomNav != null) {
                    val content = handler.activity.findViewById<FrameLayout>(android.R.id.content)
                    if (content != null) {
                        if (handler.topOverlay == null) {
                            val overlay = View.inflate(handler.activity, R.layout.dim_overlay_layout, null)
                            handler.topOverlay = overlay
                            // Focusable and clickable, so the overlay takes touches that would
                            // otherwise reach the views underneath it.
                            overlay.isFocusableInTouchMode = true
                            overlay.isClickable = true
                            val height = actionBar.measuredHeight
                            // The size comes from the action bar's measured size when the overlay
                            // is first created. Later changes in the bar's size are not applied to
                            // the overlay.
                            content.addView(overlay, FrameLayout.LayoutParams(actionBar.measuredWidth, height))
                        }
                        if (handler.bottomOverlay == null) {
                            val overlay = View.inflate(handler.activity, R.layout.dim_overlay_layout, null)
                            handler.bottomOverlay = overlay
                            overlay.isFocusableInTouchMode = true
                            overlay.isClickable = true
                            val params = FrameLayout.LayoutParams(bottomNav.measuredWidth, bottomNav.measuredHeight)
                            params.gravity = Gravity.BOTTOM
                            content.addView(overlay, params)
                        }
                        handler.topOverlay!!.setBackgroundColor(themeColor)
                        handler.topOverlay!!.visibility = View.VISIBLE
                        handler.bottomOverlay!!.setBackgroundColor(themeColor)
                        handler.bottomOverlay!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Keyed by name, so registering the same name again replaces the earlier module.
     * getBridgeModule reads from this same map.
     */
    override fun registerBridgeModule(bridge_module_name: String?, bridge_module: BridgeModule?) {
        reactHandler.bridgeModules[bridge_module_name] = bridge_module
    }

    /**
     * Posts onto the home view's message queue, so the refresh runs later on the UI thread. When
     * homeView is null the refresh is dropped.
     */
    override fun postReactRefresh() {
        val handler = reactHandler
        val view = handler.activity.homeView
        view?.post(handler.reactRefreshTask)
    }

    override fun injectComponent(userComponent: AppUserComponent?) {
        AspectRecorder.markStart(
            "com/dalveren/app/ui/home/HomeActivity.onCreateComponent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateComponent"
        )
        if (HomepageLaunchInfo.instance == null) {
            HomepageLaunchInfo.instance = HomepageLaunchInfo()
        }
        AspectRecorder.markStart(
            "Home_Activity_Create_Content",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onHomeActivityCreateComponentStart"
        )
        val reactComponent = ReactManager.getInstance().appComponent
        homeComponent = HomeComponent(ActivityModule(this), j0(), reactComponent)
        homeComponent!!.injectHomeActivity(this)
        if (HomepageLaunchInfo.instance == null) {
            HomepageLaunchInfo.instance = HomepageLaunchInfo()
        }
        AspectRecorder.markEnd(
            "Home_Activity_Create_Content",
            "com/dalveren/app/apm/launch/HomepageLaunchInfo#onHomeActivityCreateComponentEnd"
        )
        AspectRecorder.markEnd(
            "com/dalveren/app/ui/home/HomeActivity.onCreateComponent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateComponent"
        )
    }

    override fun postNativeRefresh() {
        val handler = reactHandler
        val view = handler.activity.homeView
        view?.post(handler.nativeRefreshTask)
    }

    /**
     * Returns null when there is no home view. Otherwise it returns the tags the view reports.
     */
    override fun getTags(): List<Int>? {
        val view = reactHandler.activity.homeView
        return if (view != null) view.getReactTags() else null
    }

    /**
     * Answers true only for the sentinel while the RN page is initialized, or for a tag equal to
     * the view's own tag. Without a view it always answers false.
     */
    override fun isEnabled(reactTag: Int): Boolean {
        val view = dimOverlayHandler.activity.homeView
        if (view != null) {
            // Sentinel tag answered by the page state instead of a view tag
            if (reactTag == -99281) {
                return view.isRNPageInitialized()
            }
            if (view.getReactTag() == reactTag) {
                return true
            }
        }
        return false
    }

    /**
     * Returns 0 when the home view does not exist.
     */
    override fun getReactTag(): Int {
        val view = reactHandler.activity.homeView
        return if (view != null) {
            view.getReactTag()
        } else {
            0
        }
    }

    /**
     * Press-twice-to-exit. The first press sets pressedOnce, shows a hint toast and schedules a
     * reset after 2000 ms. A second press before the reset calls the framework back handler. For
     * example, presses at 0 s and 1.5 s exit the app, but presses at 0 s and 2.5 s show the toast
     * twice. Without a home view the reset is never scheduled, so the next press always exits.
     */
    override fun invokeDefaultOnBackPressed() {
        val handler = backPressHandler
        val view = handler.activity.homeView
        if (handler.pressedOnce) {
            super.onBackPressed()
        } else {
            handler.pressedOnce = true
            ToastManager.instance.show(R.string.sp_label_press_again_to_exit)
            view?.postDelayed(Runnable { handler.pressedOnce = false }, 2000L)
        }
    }

    override fun findModule(name: String?): ReactHelper? {
        return reactHandler.modules[name]
    }

    /**
     * True as soon as any badge value is true. An empty badge map gives false.
     */
    override fun hasAnyTabBadge(): Boolean {
        val presenter = homeView!!.presenter
        for (key in presenter.tabBadges.keys) {
            if (presenter.tabBadges[key]!!) {
                return true
            }
        }
        return false
    }

    /**
     * The homeview_flatten_hierarchy toggle defaults to enabled, which selects the plain action
     * bar helper. Only an explicit disable chooses the config helper.
     */
    override fun createPageDelegate(): PageContainer {
        return if (FeatureToggle2.isEnabledOrDefault("homeview_flatten_hierarchy", true)) {
            BaseActivity.PlainActionBarHelper(this)
        } else {
            BaseActivity.ConfigActionBarHelper(this)
        }
    }

    /**
     * The steps run in order: theme, handlers, optional service start, the safe-mode reset exit,
     * the login check, wake-up work, the activation check, link handling, building the home view,
     * attaching the fake splash, and finally the deep-link check, which may be deferred. Each
     * early exit closes the onCreateContent trace marker before returning.
     */
    override fun initPage(savedInstanceState: Bundle?) {
        AspectRecorder.markStart(
            "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
        )

        ThemeManager.getInstance().applyTheme(this)

        // The handlers are created before any early return. That lets onPause, onResume and
        // onDestroy use lifecycleHandlers even when the home view is never built.
        lifecycleHandlers = HomeHandlerManager().apply {
            backPressHandler = BackPressHandler(this@HomeActivity)
            addHandler(backPressHandler)
            launchHandler = InstallReferrerManager(this@HomeActivity, homeSettingStore, dataStoreHolder)
            addHandler(launchHandler)
            deeplinkHandler = RedirectHandler(this@HomeActivity, tracker, trackingV3)
            addHandler(deeplinkHandler)
            reactHandler = ReactHandler(this@HomeActivity, reactInstanceManager)
            addHandler(reactHandler)
            dimOverlayHandler = DimOverlayHandler(this@HomeActivity)
            addHandler(dimOverlayHandler)
        }

        if (shouldInitApp) (getApplication() as ShopeeApplication).initServices()

        // After a successful safe-mode reset, feature providers are reset and the method returns
        // without building homeView. onResume then shows the reset-success toast and clears the
        // extra.
        if (intent != null &&
            intent.getStringExtra("safe_mode_extra") ==
            "result_success"
        ) {
            (FeatureProviders.get() as FeatureProviderImpl).onSafeModeReset()
            AspectRecorder.markEnd(
                "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
                "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
            )
            return
        }

        // A user who is not logged in is sent to /n/LOGIN and this activity finishes. If that
        // navigation throws, the app restarts instead. Either way the HOMEPAGE_RENDER_END stage is
        // launched, even though the home page is never rendered.
        val handler = launchHandler
        val isLoggedIn = SppAuthManager.get().isLoggedIn()
        val needLogin: Boolean
        if (!isLoggedIn) {
            try {
                ShopeeApplication.getInstance().appComponent!!.navigator()
                    .navigate(handler.activity, com.dalveren.navigator.NavigationUtils.fromUrl("/n/LOGIN"))
                handler.activity.finish()
            } catch (e: Exception) {
                SdkUtil.logError("LaunchHandler", "requireLogin, failed", e)
                ShopeeApplication.restartApp(true, null, null)
            }
            needLogin = true
        } else {
            needLogin = false
        }
        if (needLogin) {
            LaunchManager.launch(StartupStage.HOMEPAGE_RENDER_END)
            SpLoggerHelper.instance.log("need login, close home.")
            AspectRecorder.markEnd(
                "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
                "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
            )
            return
        }

        // Wake-up work is posted to the main thread and runs after this method returns.
        MainThreadExecutor.post(StartupTask.WAKEUP_TASK)
        FeatureProviders.get()
        var needActivation = false
        // Users who still need activation go to ActiveStatusCheckActivity, and home closes using
        // the same render-end path as the login case.
        if (ActivateFlowManager.getInstance().isUserNeedActive()) {
            startActivity(Intent(this, ActiveStatusCheckActivity::class.java))
            finish()
            needActivation = true
        }
        if (needActivation) {
            LaunchManager.launch(StartupStage.HOMEPAGE_RENDER_END)
            SpLoggerHelper.instance.log("need activation process, close home.")
            AspectRecorder.markEnd(
                "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
                "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
            )
            return
        }

        // Stores the launch URI as a string, or null, in RedirectHelper.referer before any link is
        // handled.
        val referrer = LaunchUriProvider.getLaunchUri(this)
        RedirectHelper.referer = referrer?.toString()
        try {
            // Short links are resolved off this call through HeadActionTask, and LinkManager runs
            // once they resolve. Every other link, including a null intent data URI, is handled
            // right away. Exceptions are logged so they cannot stop the home view from being
            // built.
            val link: Uri? = if ((intent != null)) intent.data else null
            if (RedirectHelper.isShortLink(link)) {
                val url = link.toString()
                val onResolved = { _: Any? -> LinkManager.handleLink(link, this) }
                ExecutorProxy.execute(
                    RedirectHelper.mainThreadExecutor.value,
                    HeadActionTask(url, onResolved, 1)
                )
            } else {
                LinkManager.handleLink(link, this)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        LaunchMonitorHolder.factory.getInstance()
        AspectRecorder.markStart(
            "Home_View_Build",
            "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#selfNativeHomePageRnLoadStart"
        )
        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // before the view becomes the page content.
        val view = HomeView_(this, reactModuleName, reactInstanceManager)
        view.onFinishInflate()
        homeView = view
        setPageContent(view)
        // The splash controller receives three callbacks: one decides whether to show it, one
        // switches the window background and navigation bar color, and one restores the default
        // background.
        FakeSplashController.instance.attach(
            this,
            { shouldShowFakeSplash() },
            { show: Boolean -> toggleWindowBgAndNaviBarColor(show) },
            { setDefaultWindowBg() }
        )

        // This runs before delayLaunchEnabled is read on the next line.
        if (!LaunchIntentChecker.isFromLauncher(getIntent())) {
            WebViewOptimizer.disable()
        }
        val optimizerEnabled = WebViewOptimizer.delayLaunchEnabled
        // When delayed launch is on and either launchKey or pendingUrl is a web link,
        // checkDeeplinkJump is not called now. It is queued under this activity's hashCode, and
        // runPendingCallbacks for that hashCode is posted to run after
        // anr_opt_web_view_ensure_launch_delay ms, which defaults to 5000.
        if (optimizerEnabled && (WebViewOptimizer.isWebLink(launchKey) || WebViewOptimizer.isWebLink(pendingUrl))) {
            val hashCode = hashCode()
            val task = Runnable {
                // TraceLogger spans are recorded only when the task runs on the main thread.
                val isMainThread = Looper.getMainLooper() == Looper.myLooper()
                if (isMainThread) {
                    TraceLogger.begin("run", "com/dalveren/app/ui/home/HomeActivity\$2", "runnable")
                }
                checkDeeplinkJump(savedInstanceState)
                if (isMainThread) {
                    TraceLogger.end("run", "com/dalveren/app/ui/home/HomeActivity\$2", "runnable")
                }
            }
            if (optimizerEnabled) {
                val pendingTasks = WebViewOptimizer.pendingRunnables
                // One list is kept per activity hashCode and created on first use, so several
                // deferred tasks for the same instance collect in it. onDestroy clears that list.
                var tasks = pendingTasks[hashCode]
                if (tasks == null) {
                    tasks = ArrayList()
                    pendingTasks[hashCode] = tasks
                }
                tasks.add(task)
                MainThreadHandler.getInstance().postDelayed(
                    Runnable { WebViewOptimizer.runPendingCallbacks(hashCode) },
                    AnrOptConfig.getInt("anr_opt_web_view_ensure_launch_delay", 5000).toLong()
                )
            }
        } else {
            checkDeeplinkJump(savedInstanceState)
        }

        AspectRecorder.markEnd(
            "com/dalveren/app/ui/home/HomeActivity.onCreateContent",
            "com/dalveren/app/ui/home/HomeActivity#onCreateContent"
        )
    }

    /**
     * Results go first to the web bridge, but only once navigateAppRLModule is set, and then to
     * React if ReactManager is ready. After that, a waiting payment proxy activity is always
     * finished. For example, popData whose data is
     * {"flow":"AUTHENTICATE_GOOGLE_PLAY","authenticationResponse":"abc"} returns RESULT_OK with
     * "abc" as gspAuthenticationResponse. Any other flow, or a blank response, returns
     * RESULT_CANCELED.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Once a web tab has joined the bridge, it hears the results of the pages it opened.
        homeComponent?.takeIf { it.navigateAppRLModule != null }?.bridgeManagerProvider?.get()
            ?.dispatchActivityResult(this, requestCode, resultCode, intent)
        val handler = reactHandler
        if (ReactManager.getInstance().isReady) {
            handler.instanceManager.get().onActivityResult(handler.activity, requestCode, resultCode, intent)
        }
        try {
            if (GooglePaymentProxyActivity.instance != null) {
                // With a null intent the popData string is null, and Gson returns null for null
                // JSON. That makes the flow null, which leads to the cancel branch.
                val popData =
                    WebRegister.gson.fromJson(
                        intent?.getStringExtra("popData"),
                        PopData::class.java
                    )
                val dataNode =
                    if ((popData != null)) popData.getDataAsJson() else null
                val stringForGSPFlow =
                    if ((
                        dataNode != null &&
                            dataNode.get("flow") != null
                        )
                    ) {
                        dataNode.get("flow").asString
                    } else {
                        null
                    }

                if ("AUTHENTICATE_GOOGLE_PLAY" ==
                    stringForGSPFlow
                ) {
                    // The force-unwrap holds because the flow could only be read when dataNode was
                    // non-null.
                    val authenticationResponse = dataNode!!.get("authenticationResponse")
                    val authResponseString =
                        if ((authenticationResponse != null)) authenticationResponse.asString else null

                    var responseIntent: Intent? = null
                    if (authResponseString != null && !authResponseString.isBlank()) {
                        responseIntent = Intent()
                        responseIntent.putExtra("gspAuthenticationResponse", authResponseString)
                    }

                    GooglePaymentProxyActivity.instance?.let { googleActivity ->
                        if (responseIntent != null) {
                            // set result with GspAuthResponse
                            googleActivity.setResult(Activity.RESULT_OK, responseIntent)
                        } else {
                            // set no result
                            googleActivity.setResult(Activity.RESULT_CANCELED)
                        }
                        googleActivity.finish()
                    }

                    // After the proxy finishes in either branch, the task holding this activity
                    // moves to the back instead of staying in front.
                    moveTaskToBack(true)
                } else {
                    GooglePaymentProxyActivity.instance?.let { googleActivity ->
                        googleActivity.setResult(Activity.RESULT_CANCELED)
                        googleActivity.finish()
                    }

                    moveTaskToBack(true)
                }
            }
        } catch (e: Throwable) {
            // On any failure the proxy is cancelled and finished, but the task is not moved to the
            // back.
            Logger.logException(e)
            GooglePaymentProxyActivity.instance?.let { googleActivity ->
                googleActivity.setResult(Activity.RESULT_CANCELED)
                googleActivity.finish()
            }
        }
    }

    /**
     * Once React is ready, back presses go to React. Before that, the press-twice-to-exit logic in
     * invokeDefaultOnBackPressed handles them.
     */
    override fun onBackPressed() {
        if (ReactManager.getInstance().isReady) {
            reactInstanceManager.get().onBackPressed()
        } else {
            invokeDefaultOnBackPressed()
        }
    }

    /**
     * In safe mode, super.onCreate runs without the no-background theme and the safe-mode page
     * opens while this activity finishes. Otherwise the theme is set before super.onCreate, and a
     * restored state resets SDKManager first. The payment SDK block finishes the activity only
     * after super.onCreate has run.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        AspectRecorder.markStart("SearBarRenderTime#ActivityViewDrawCompleteTime#Launch_Image_Local#Launch_Image_Remote#Launch_BE_Image_Local#Launch_BE_Image_Remote#Launch_Image_Timeout#Homepage_init_template_local#Homepage_init_template_remote", "com/dalveren/app/ui/home/HomeActivity#onCreate")
        AspectRecorder.markStart("com/dalveren/app/ui/home/HomeActivity.onCreate", "com/dalveren/app/ui/home/HomeActivity#onCreate")
        SpLoggerHelper.instance.log("onCreate")

        toString()

        if (intent != null && intent.getBooleanExtra("from_safe_mode", false)) {
            // A launch from the safe-mode page sets the crash count to Int.MIN_VALUE. This happens
            // before isInSafeMode is checked below.
            SafeModeHelper.crashCount = Int.MIN_VALUE
        }

        // 安全模式开启
        // Activity 不做业务，直接跳出
        if (SafeModeHelper.isInSafeMode(this)) {
            super.onCreate(savedInstanceState)
            if (SafeModeHelper.isInSafeMode(this)) {
                FlowTracker.recordFlowEvent("safemode_app", "safemode_page_show", null)
                SafeModeHelper.showSafeModePage(this)
            }
            finish()
            AspectRecorder.markEnd(
                "com/dalveren/app/ui/home/HomeActivity.onCreate",
                "com/dalveren/app/ui/home/HomeActivity#onCreate"
            )
            return
        }
        setTheme(R.style.ShopeeTheme_NoWindowBackground)

        LaunchMonitorHolder.factory.getInstance()
        AspectRecorder.markStart("native_home_page_render", "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#homeActivityOnCreateStart")
        androidx.constraintlayout.core.motion.utils.b_2.a_5 = true
        // Filled only after the safe-mode exit, so the safe-mode path leaves the static reference
        // untouched.
        HomeActivity.application = getApplication()

        if (savedInstanceState != null) {
            SDKManager.getInstance().reset()
        }
        super.onCreate(savedInstanceState)
        // 拦截支付SDK场景
        if (SPSSDKDelegate.blocking) {
            SdkUtil.logWarn("HomeActivity",
                "onCreate SPSSDKDelegate.blocking true, block all scheme jump")
            finish()
        }

        AspectRecorder.markEnd("com/dalveren/app/ui/home/HomeActivity.onCreate", "com/dalveren/app/ui/home/HomeActivity#onCreate")
    }

    /**
     * Safe mode returns right after super.onDestroy, so the view and handlers are not touched on
     * that path. On other paths, the view is destroyed and nulled, the handlers are told, toasts
     * are dismissed, and this instance's deferred deep-link list is cleared so a later
     * runPendingCallbacks for it finds nothing to run.
     */
    public override fun onDestroy() {
        super.onDestroy()
        toString()

        // 安全模式开启
        // Activity 不做业务，直接跳出
        if (SafeModeHelper.isInSafeMode(this)) {
            return
        }

        homeView?.onDestroy()
        homeView = null
        lifecycleHandlers.onDestroy()

        ToastManager.dismiss()

        val hashCode = hashCode()
        if (WebViewOptimizer.delayLaunchEnabled) {
            val taskList = WebViewOptimizer.pendingRunnables[hashCode] as MutableList<*>?
            taskList?.clear()
        }
    }

    /**
     * setIntent makes getIntent return the new intent, which onResume reads when
     * pendingIntentHandle is true. The extra work starts on AsyncExecutor first, just as
     * checkDeeplinkJump starts it on a fresh launch.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        SpLoggerHelper.instance.log("onNewIntent")
        AsyncExecutor.execute(y0(this, 6))
        setIntent(intent)
        // 拦截支付SDK场景
        if (SPSSDKDelegate.blocking) {
            SdkUtil.logWarn("HomeActivity",
                "onNewIntent SPSSDKDelegate.blocking true, block all scheme jump")
            pendingIntentHandle = false
        } else {
            pendingIntentHandle = true
        }
    }

    /**
     * The unregister here pairs with the register in onResume, so the push permission listener
     * only reacts while the activity is in the foreground.
     */
    override fun onPause() {
        super.onPause() // 安全模式开启
        // Activity 不做业务，直接跳出
        if (SafeModeHelper.isInSafeMode(this)) {
            return
        }
        lifecycleHandlers.onPause()
        homeView?.onHide()
        eventBus.unregister("REACT_HOME_PAGE_TTI", pushPermissionListener)
    }

    /**
     * Permission results go on to permissionManager after the framework has handled them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>, @NonNull grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * The AnrState block runs before everything else, and runCatching keeps its errors from
     * stopping the resume. When a new instance resumes for the first time, its hashCode differs
     * from lastRunId, so the retry state is reset and the previous instance's callbacks are
     * dropped. For example, instance A's first resume leaves retryCount at 1. At most once per
     * instance, if the AppSessionState check and isRetryAllowed both pass, this instance's
     * callbacks run and the whole map is cleared.
     */
    override fun onResume() {
        AspectRecorder.markStart("com/dalveren/app/ui/home/HomeActivity.onResume", "com/dalveren/app/ui/home/HomeActivity#onResume")
        SpLoggerHelper.instance.log("onResume")
        val hashCode = hashCode()
        runCatching {
            val lastHashCode = AnrState.lastRunId
            if (lastHashCode != hashCode) {
                AnrState.retryCount = 0
                AnrState.wasDeferred = false
                AnrState.pendingCallbacks.remove(lastHashCode)
            }
            AnrState.lastRunId = hashCode
            AnrState.retryCount++
            if (!AnrState.wasDeferred && androidx.cardview.AppSessionState.d && AnrState.isRetryAllowed()) {
                AnrState.wasDeferred = true
                val tasks = AnrState.pendingCallbacks[hashCode]
                tasks?.forEach { it.invoke() }
                AnrState.pendingCallbacks.clear()
            }
        }
        // 安全模式开启
        // Activity 不做业务，直接跳出
        if (SafeModeHelper.isInSafeMode(this)) {
            super.onResume()
            AspectRecorder.markEnd("ActivityResumeFullTime", "com/dalveren/app/ui/home/HomeActivity#onResume")
            AspectRecorder.markEnd("com/dalveren/app/ui/home/HomeActivity.onResume", "com/dalveren/app/ui/home/HomeActivity#onResume")
            return
        }

        val intent = intent
        // The extra is overwritten with an empty string so the reset-success toast appears only on
        // the first resume after the reset.
        if (intent.getStringExtra("safe_mode_extra") == "result_success") {
            intent.putExtra("safe_mode_extra", "")
            val tips = getResources().getString(R.string.sp_safe_mode_reset_success)
            Toast2.show(
                Toast2(tips, R.drawable.ic_notice_successful, 4),
                7
            )
        }
        super.onResume()

        // Only intents that arrived through onNewIntent are handled here. When the
        // android_use_aa_navigator_phase_3 toggle is on (it defaults to off), jump intents are
        // handled before the deep link.
        if (pendingIntentHandle) {
            if (FeatureToggle2.isEnabledOrDefault("android_use_aa_navigator_phase_3", false)) {
                handleJumpIntent()
            }
            deeplinkHandler.handleIntent(getIntent())
            pendingIntentHandle = false
        }

        lifecycleHandlers.onResume()
        homeView?.onShow()

        // Runs only on the first resume after a fresh, non-restored deep-link check. If
        // first-launch tracking is on and no referrer is known yet, it starts an install referrer
        // connection and runs firstLaunchTask after 600 ms. A known referrer runs the task at
        // once. Without tracking, the fresh-install state is closed and settings are refreshed.
        if (needsDeeplinkCheck) {
            if (!TextUtils.isEmpty(pendingMessage)) {
                ToastManager.instance.show(pendingMessage, R.drawable.ic_notice_successful)
            }
            val handler = launchHandler
            val view = handler.activity.homeView
            if (handler.settingStore.isTrackFirstLaunch() && view != null) {
                if (TextUtils.isEmpty(InstallReferrerManager.referrer)) {
                    val activity = view.activity
                    try {
                        val client = InstallReferrerClient.newBuilder(activity).build()
                        client.startConnection(InstallReferrerHandler(handler, client))
                    } catch (e: Throwable) {
                        Logger.logException(e)
                    }
                    view.postDelayed(handler.firstLaunchTask, 600L)
                } else {
                    handler.firstLaunchTask.run()
                }
            } else {
                handler.settingStore.markFreshInstallOver()
                handler.settingStore.refreshSettings()
            }
        }

        needsDeeplinkCheck = false
        // These run on every resume that is not in safe mode, including the push permission
        // listener registration that onPause removes.
        permissionManager.create(this)
        eventBus.register("REACT_HOME_PAGE_TTI", pushPermissionListener)
        FeatureProviders.get()
        ExternalLinkManager.getInstance().handlePendingLink(this)

        // Checked again here because checkDeeplinkJump only checks this flag on a fresh,
        // non-first-launch start.
        if (shouldFinishIfNotRoot && !isTaskRoot) {
            finish()
            shouldFinishIfNotRoot = false
        }
        AspectRecorder.markEnd("ActivityResumeFullTime", "com/dalveren/app/ui/home/HomeActivity#onResume")
        AspectRecorder.markEnd("com/dalveren/app/ui/home/HomeActivity.onResume", "com/dalveren/app/ui/home/HomeActivity#onResume")
    }

    /**
     * Only the current tab is started. A React tab, or an inflated lazy cell (whose inner view is
     * cast to a React tab), gets onHostStart. The native home tab instead preloads the RN module
     * named by NativeHomeConfig.
     */
    override fun onStart() {
        AspectRecorder.markStart("com/dalveren/app/ui/home/HomeActivity.onStart", "com/dalveren/app/ui/home/HomeActivity#onStart")
        super.onStart()
        val view = homeView
        if (view != null) {
            AspectRecorder.markStart("com/dalveren/app/ui/home/HomeView.onStart", "com/dalveren/app/ui/home/HomeView#onStart")
            val currentTabView = view.currentTabView
            if (currentTabView is ReactTabView) {
                currentTabView.reactContainer.onHostStart()
            } else if (currentTabView is LazyTabCell && currentTabView.isInflated()) {
                (currentTabView.innerView as ReactTabView).reactContainer.onHostStart()
            } else if (currentTabView is NativeHomeView) {
                val moduleName = NativeHomeConfig.getRnModuleName()
                RnComponentPreloader.preload(RnPreloadRequest(moduleName))
            }
            AspectRecorder.markEnd("com/dalveren/app/ui/home/HomeView.onStart", "com/dalveren/app/ui/home/HomeView#onStart")
        }
        AspectRecorder.markEnd("com/dalveren/app/ui/home/HomeActivity.onStart", "com/dalveren/app/ui/home/HomeActivity#onStart")
    }

    /**
     * A __jmp__ entry in the jump option data selects a home tab: the last segment of
     * Route(jump).path becomes the tab key, so "/x/POSTS" gives the key for "POSTS" and also opens
     * sub-tab 1 of the Me tab. Any jump that contains MAIN_PAGE uses the default tab instead. The
     * navigator is called only when navigationPath does not end in MAIN_PAGE, and an animation
     * value of 0 means default options.
     */
    override fun handleNavigation(navigationPath: NavigationPath?, data: JsonObject?, jumpOption: JumpOptions?) {
        val presenter = homeView!!.presenter
        // jumpOption must be non-null, or this throws before any navigation.
        val params = jumpOption!!.data
        if (params.has("__jmp__")) {
            val jump = params.get("__jmp__").asString
            val routeName = Route(jump).path.substringAfterLast('/')
            var tabId = TabController.toTabKey(routeName)
            if (jump.contains("MAIN_PAGE")) {
                tabId = MainPageRoute.defaultTabId
            }
            (presenter.view as HomeView2).setSelectTab(tabId)
            if (routeName == "POSTS") {
                (presenter.view as HomeView2).setMeSubTabIndex(1)
            }
            (presenter.view as HomeView2).setTabJumpParams(tabId, params)
        }
        if ("MAIN_PAGE" != Route(navigationPath!!.path).path.substringAfterLast('/')) {
            val flags = jumpOption.animation
            val option = if (flags != 0) NavigationOptions.of(flags) else NavigationOptions.defaults()
            navigator.navigateWithOptions(this, navigationPath, data, option)
        }
        // Set even when the jump only switched tabs and the navigator was never called.
        LaunchTaskState.hasNavigated = true
    }

    /**
     * Does nothing while the payment SDK is blocking. On a fresh start it handles the intent right
     * away unless first-launch tracking is on, in which case onResume handles the first launch
     * instead. A saved redirect takes priority over a saved web URL, and both are cleared before
     * use so each fires only once.
     */
    fun checkDeeplinkJump(savedInstanceState: Bundle?) {
        // 拦截支付SDK场景
        if (SPSSDKDelegate.blocking) {
            SdkUtil.logWarn("HomeActivity",
                "checkDeeplinkJump SPSSDKDelegate.blocking true, block deeplink jump")
            return
        }

        needsDeeplinkCheck = savedInstanceState == null
        if (needsDeeplinkCheck) {
            AsyncExecutor.execute(y0(this, 6))
            if (!homeSettingStore.isTrackFirstLaunch()) {
                deeplinkHandler.handleIntent(getIntent())
                if (shouldFinishIfNotRoot && !isTaskRoot) {
                    finish()
                    shouldFinishIfNotRoot = false
                }
            }
        }
        if (!homeSettingStore.isTrackFirstLaunch()) {
            val pendingDeeplink = homeSettingStore.getRedirectAfterRestart()
            if (!TextUtils.isEmpty(pendingDeeplink)) {
                homeSettingStore.setRedirectAfterRestart("")
                homeSettingStore.clearHttpUrlAfterRestart()
                tracker.redirect(homeView, pendingDeeplink, null, null)
            } else {
                val pendingWebUrl: String? = homeSettingStore.getHttpUrlAfterRestart()
                if (!TextUtils.isEmpty(pendingWebUrl)) {
                    homeSettingStore.clearHttpUrlAfterRestart()
                    val activity = deeplinkHandler.home
                    val webIntent = Intent(activity, WebPageActivity_::class.java)
                    webIntent.putExtra("url", pendingWebUrl)
                    webIntent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    // A request code of -1 opens the web page without expecting a result.
                    ActivityCompat.startActivityForResult(activity, webIntent, -1, null)
                }
            }

            handleJumpIntent()
        }

        (FeatureProviders.get() as FeatureProviderImpl).getFoodLinkProvider()
        // The SdkUtil bundle is used at most once: it is copied into the FoodLinkActivity intent
        // and nulled before that activity starts.
        val extras = SdkUtil.bundle
        if (extras != null) {
            val b: Intent = Intent()
            b.setClass(this, FoodLinkActivity::class.java)
            b.putExtras(SdkUtil.bundle!!)
            SdkUtil.bundle = null
            startActivity(b)
        }
    }

    /**
     * The jump flag is reset on the intent before navigating. Because onResume and
     * checkDeeplinkJump can both call this method, the reset keeps the same intent from navigating
     * twice.
     */
    fun handleJumpIntent() {
        val intent = getIntent()
        if (intent.getBooleanExtra("JUMP_FLAG_INTENT_KEY", false)) {
            intent.putExtra("JUMP_FLAG_INTENT_KEY", false)
            val path = intent.getParcelableExtra<NavigationPath>("NAVIGATION_PATH_INTENT_KEY")
            // A missing PUSH_DATA_KEY falls back to JsonSerializer.defaultData; the parsed data
            // must be a JSON object or asJsonObject throws.
            val jsonData = if (intent.hasExtra("PUSH_DATA_KEY")) intent.getStringExtra("PUSH_DATA_KEY") else JsonSerializer.defaultData
            val `$jmp` = JsonParser.parseString(jsonData).asJsonObject
            val option = intent.getParcelableExtra<JumpOptions>("JUMP_OPTION_INTENT_KEY")
            handleNavigation(path, `$jmp`, option)
        }
    }

    /**
     * Reads the same map that registerBridgeModule writes. An unknown key gives null.
     */
    override fun getBridgeModule(moduleKey: String?): BridgeModule? {
        return reactHandler.bridgeModules[moduleKey] as BridgeModule?
    }

    /**
     * Redirects inside the home view through the redirect handler's navigator, then clears
     * pendingUrl so it is not opened again.
     */
    fun openUrlInTab(url: String?) {
        val handler = deeplinkHandler
        handler.navigator.redirect(handler.home.homeView, url, null, null)
        handler.home.pendingUrl = null
    }

    /**
     * Failures are logged and not thrown, because the fake splash controller calls this as a
     * callback.
     */
    fun setDefaultWindowBg() {
        try {
            val absWindow = window
            absWindow.setBackgroundDrawable(
                ColorDrawable(
                    androidx.appcompat.g.j(
                        R.color.background
                    )
                )
            )
        } catch (e: Exception) {
            SdkUtil.logError("HomeActivity", "setDefaultWindowBg, error", e)
        }
    }

    /**
     * A name already present is replaced by the new helper. findModule reads from this same map.
     */
    override fun registerModule(name: String?, module: ReactHelper?) {
        reactHandler.modules[name] = module
    }

    /**
     * && binds tighter than ||, so the first flag alone is enough to show the splash. Otherwise
     * the device must be below API 31 (S), the anr_opt_show_fake_splash_screen config must be true
     * (it defaults to true), and both AppSessionState flags must be false. For example, on API 30
     * with no config, the splash shows unless one of those flags is set.
     */
    fun shouldShowFakeSplash(): Boolean {
        val show = androidx.constraintlayout.core.motion.utils.b_2.b ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
            AnrOptConfig.getBoolean("anr_opt_show_fake_splash_screen", true) &&
            !androidx.cardview.AppSessionState.b &&
            !androidx.cardview.AppSessionState.e
        return show
    }

    /**
     * true sets the app background color on the decor view with a white navigation bar. false sets
     * the splash drawable with a transparent navigation bar. Errors are logged and not thrown.
     */
    fun toggleWindowBgAndNaviBarColor(needToSet: Boolean) {
        try {
            val colorDrawable =
                if (needToSet)
                    ColorDrawable(androidx.appcompat.g.j(R.color.background))
                else
                    getDrawable(R.drawable.p_splash_background)

            val absWindow = window
            absWindow.decorView.background = colorDrawable
            absWindow.navigationBarColor =
                if ((needToSet)) androidx.appcompat.g.j(R.color.white) else Color.TRANSPARENT
        } catch (e: Exception) {
            SdkUtil.logError("HomeActivity", "toggleWindowBgAndNaviBarColor, error", e)
        }
    }

    override fun getComponent(): Any? {
        return homeComponent
    }

    /**
     * An IllegalStateException from setting the orientation is ignored, so the orientation is
     * simply left unchanged.
     */
    override fun lockPortrait() {
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun isHomeFullscreen(): Boolean {
        return false
    }

    override fun getContext(): Activity {
        return this
    }

    override fun getPageTracking(): PageTracking {
        return pageTrackingProvider
    }

    /**
     * Passes the popup request and its result callback directly to permissionManager, with this
     * activity as the host.
     */
    override fun showPermissionPopup(@NonNull permissionRequest: PermissionPopupInfo, @NonNull listener: PermissionManager.PermissionResultCallback) {
        permissionManager.showPopup(this, permissionRequest, listener)
    }


    override fun handleEvent() {
    }

    public override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    public override fun onStop() {
        super.onStop()
    }

    fun getAutoTracker(): androidx.constraintlayout.core.motion.utils.b_2 {
        return motionHelper
    }

    /**
     * HomeComponent serves as the module registry. This returns null until injectComponent has
     * run.
     */
    override fun getModuleRegistry(): ReactModuleRegistry? {
        return homeComponent
    }
}
