/*
 * Hosts the native home tab: it inflates its layout and fills a RecyclerView from templates and
 * business data that DynamicPageManager keeps under the refresher's page id. When no business data
 * is cached, it shows a rendered skeleton instead. Page data is requested through updatePageData,
 * whose callback holder moves each answer to the main thread, and refreshListByData pushes
 * templates and data into the adapter, recreating the adapter when its templates change. The
 * list's first global layout runs onHomeRendered once, which sends launch reports and runs or
 * queues startup tasks. Tab show and hide toggle the shared tab and scroll flags and send show,
 * hide or resume actions to the page's registered React and web views.
 */
package com.dalveren.app.ui.home.native_home.page

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.cardview.AppSessionState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beeasy.renreren.R
import com.ixtefen.android.appkit.tools.ScreenUtils
import com.ixtefen.android.uikit.tab.cell.BaseTabCell
import com.renreren.common.thread.RenrerenThreadPool
import com.renreren.common.thread.MainThreadExecutor
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.apm.anr.AnrState
import com.dalveren.app.apm.anr.DeepLinkChecker
import com.dalveren.app.apm.anr.OnHomeRenderOptAction
import com.dalveren.app.apm.anr.WebViewOptimizer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.component.rn.HideAction
import com.dalveren.app.dynamic.component.rn.ReactViewRegistry
import com.dalveren.app.dynamic.component.rn.ResumeAction
import com.dalveren.app.dynamic.component.rn.UnmountAction
import com.dalveren.app.dynamic.component.web.PageHideDispatcher
import com.dalveren.app.dynamic.component.web.WebViewRegistry
import com.dalveren.app.dynamic.component.web.PageShowDispatcher
import com.dalveren.app.dynamic.template.TemplateRecords
import com.dalveren.app.dynamic.utils.OneShotInitializer
import com.dalveren.app.dynamic.wrapper.DynamicBiTracker
import com.dalveren.app.dynamic.wrapper.DynamicImageLoader
import com.dalveren.app.e2ereporting.E2eReporter
import com.dalveren.app.e2ereporting.QrCodeScanRecorder
import com.dalveren.app.network.util.HttpDnsHelper
import com.dalveren.app.network.util.NetworkSessionConfig
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.react.processor.HomePageLaunchProcessor
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.app.spp.bottomtab.BottomTabTask
import com.dalveren.app.tracking.trackingv3.TrackContext
import com.dalveren.app.tracking.trackingv3.TrackingContextProvider
import com.dalveren.app.tracking.trackingv3.TrackingHelper
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.common.PageRenderer
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.native_home.popup.PopupManager
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.util.JsonUtil
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.dynamic.DynamicRegistry
import com.ixbevo.dynamic.DynamicView
import com.ixbevo.dynamic.render.view.badge.DynamicTagViewManager
import com.ixbevo.dynamic.tracking.TrackingFlags
import com.ixbevo.dynamic.utils.UiExecutor
import com.ixbevo.dynamo.template.DynamoTemplateManager
import com.ixbevo.network.gateway.api.GatewayCallback
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tab cell that is also the pull-to-refresh listener and the tracking-context provider for the
 * home page; every view field is looked up in init.
 */
@SuppressLint("ViewConstructor")
class NativeHomeView(
    activity: BaseActivity,
) : BaseTabCell(activity), SwipeRefreshLayout.OnRefreshListener, TrackingContextProvider {
    @JvmField val activity: BaseActivity = activity

    /**
     * Built with the activity; init hands it the list, and tab show and hide set its popupPending
     * flag.
     */
    @JvmField val popupManager: PopupManager = PopupManager(activity)

    val INVALID_INDEX = -1

    /**
     * White with alpha 00, fully transparent, so the status-bar strip starts by showing whatever
     * lies behind it.
     */
    val TRANSPARENT_COLOR = Color.parseColor("#00FFFFFF")

    /**
     * The header (placeholderView) color once scrolled 300 px: the same white, fully opaque.
     */
    val OPAQUE_HEADER_COLOR = Color.parseColor("#FFFFFFFF")

    /**
     * Taken when the view is built; onHomeRendered reports LCP and TTI from it, and onTabHide
     * measures the leave-page duration from it, so that duration counts from construction, not
     * from the latest tab show.
     */
    var startTimeMillis = SystemClock.elapsedRealtime()

    var homeConfig: PageRenderer = PageRenderer(ShopeeApplication.getInstance().appComponent!!.settingStore())

    /**
     * Initialized from onHomeRendered and again on every onTabShow once the home has rendered.
     */
    val dynamicSession: OneShotInitializer = OneShotInitializer(NativeHomeDynamicRefresher.pageId)

    /**
     * Shared by onTabShow and onTabHide, so both page-tracking calls report under the same fixed
     * page info.
     */
    val trackingInfoProvider = PageTrackingInfoProvider()

    /**
     * Remote switch read on first access, in onHomeRendered; it defaults to true, so
     * reportFullyDrawn runs unless the config turns it off.
     */
    private val enableReportFullDraw by lazy {
        ShopeeApplication.getInstance().appComponent!!.miscUtil().let {
            it.getBoolean("spp_performance-android", "report_full_draw", true)
        }
    }

    /**
     * Set to true only as the last step of onHomeRendered; it stops repeat runs there and gates
     * the tab-show work and the popup after a cache-based fill.
     */
    var isHomeRendered = false

    /**
     * Set to true by onRefresh so later handling can tell a pull-to-refresh apart from other
     * requests.
     */
    @JvmField var isPullToRefresh = false

    /**
     * Written by the tab callbacks and setTabShow; volatile so that reads on other threads see the
     * latest value.
     */
    @Volatile
    @JvmField var isTabShown = false

    /**
     * When the can_intercept_home_scroll switch is on, the list's touch listener consumes every
     * touch while this is false, so the list scrolls only between onTabShow and onTabHide.
     */
    @Volatile
    var homeViewCanScroll = false

    /**
     * While true, the direct path of refreshListByData leaves the adapter untouched.
     */
    var isShowingGuidance = false

    /**
     * Single-flight guard: updatePageData sets it before each request, and while it stays set,
     * further calls return without sending anything.
     */
    @Volatile
    @JvmField var isRequestingPageData = false

    /**
     * Process-wide flags shared by every NativeHomeView, plus static entry points for callers that
     * hold only the view.
     */
    companion object {
        @Volatile
        @JvmField
        var lastSplashShown = false

        /**
         * Decided once in the static init below, then narrowed in each instance's init by the
         * launch-duration limit.
         */
        @JvmField
        var shouldShowSplash = false

        /** Set to leave out the refresh that follows the list's first layout. */
        @JvmField
        var skipRefresh = false

        /** Set once the refresh after the first layout has had its turn (run or skipped). */
        @JvmField
        var delayedRefreshDone = false

        /**
         * Runs once, when the class loads. If AppSessionState.b or AppSessionState.e is set, the
         * splash is skipped. Otherwise it is skipped if native home is off and AppSessionState.c
         * is set, if AppSessionState.d is set, or if native home is off, dynamic tabs are on and
         * the entrance tab key lacks the home entry.
         */
        init {
            var skipSplash = false
            if (!AppSessionState.b && !AppSessionState.e) {
                val nativeHomeEnabled = NativeHomeDynamicRefresher.nativeHomeEnabled
                if (!nativeHomeEnabled && AppSessionState.c
                    || AppSessionState.d
                    || !nativeHomeEnabled && TabController.dynamicTabsEnabled && !TabController.getEntranceTabKey().contains("@shopee-rn/spp-entrance/HOME")
                ) {
                    skipSplash = true
                }
            } else {
                skipSplash = true
            }
            shouldShowSplash = !skipSplash
            ShopeeApplication.getInstance().appComponent!!.miscUtil().getInt("spp_dynamo_config_android", "guidance_delay_cancel_time", 1000)
        }

        /**
         * Does nothing unless the skeleton is visible at call time. Both runnables are posted to
         * the same view queue, so the views are hidden first and the dispatch runs after, even
         * when this is called on the main thread.
         */
        @JvmStatic
        fun hideSkeletonIfVisible(view: NativeHomeView) {
            if (view.skeletonScrollView?.visibility == View.VISIBLE) {
                view.post {
                    view.skeletonScrollView?.visibility = View.GONE
                    view.skeletonDynamicView?.visibility = View.GONE
                }
                // The list that the skeleton stood in for comes back (the load dispatcher's kind 6).
                view.post(com.ixtefen.reactpush.v1.load.DispatchRunnable(view, 6))
            }
        }

        /**
         * Static entry with defaults for Java callers; it never asks for the pop dialog and is
         * still subject to the isRequestingPageData guard.
         */
        @JvmStatic
        @JvmOverloads
        fun requestPageModule(view: NativeHomeView, fromCache: Boolean = false, callback: GatewayCallback<String>? = null) {
            view.updatePageData(fromCache, callback, false)
        }

        /**
         * Passes force through and always fromCache=false, so the cached-popup branch of
         * refreshListByData is never reached from here.
         */
        @JvmStatic
        @JvmOverloads
        fun refreshListWithoutForce(view: NativeHomeView, force: Boolean = false) {
            view.refreshListByData(force, false)
        }
    }

    var containerLayout: FrameLayout? = null

    /**
     * Its visibility decides the load path: init requests page data only while it is VISIBLE, and
     * hideSkeletonIfVisible acts only then.
     */
    @JvmField var skeletonScrollView: View? = null
    var skeletonDynamicView: DynamicView? = null

    @JvmField var homeRecycler: RecyclerView? = null

    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null

    /** The view shown while the page data loads: the skeleton. */
    val loadingView: View?
        get() = skeletonScrollView

    /** The page's content, the home list, which the skeleton stands in for while loading. */
    val contentView: View?
        get() = homeRecycler

    /** Stops the pull-to-refresh spinner. */
    fun stopLoading() {
        swipeRefreshLayout?.isRefreshing = false
    }

    lateinit var placeholderView: View

    /**
     * Set in init so that the status-bar placeholder is added to the container just once.
     */
    var isPlaceholderAdded = false

    /**
     * Replaced by resetAdapter, so callers must read this field afresh instead of keeping an
     * earlier adapter.
     */
    var homeAdapter: HomePageAdapter? = null

    /**
     * Re-read from remote config on each access. When the key is absent, the two built-in codes
     * are used; a parsed list replaces them entirely, and a parse that yields null keeps the
     * defaults.
     */
    val notShowErrorToastCodeList : List<String>
    get() {
        var codes: List<String> = arrayListOf("100025", "100026")
        val remote = ShopeeApplication.getInstance().appComponent!!.miscUtil().getString("spp_homepage_dynamic_android", "not_show_error_toast_code_list", null)
        remote?.let {
            JsonUtil.fromJson<List<String>>(it, NotShowErrorToastCodeType().type)?.let { list -> codes = list }
        }
        return codes
    }

    /**
     * A snapshot of the React view tags registered for this page; getOrPut also stores an empty
     * set for the page id when none exists yet.
     */
    val reactTags: List<Int>
    get() {
        val pageId = NativeHomeDynamicRefresher.pageId
        val tagsByPage = ReactViewRegistry.viewTags
        return tagsByPage.getOrPut(pageId) { CopyOnWriteArraySet() }.toList()
    }

    /**
     * Returns the same tracking info on each call: page name NativeHomeView with the flag false.
     */
    class PageTrackingInfoProvider: PageTracking {
        override fun getPageTrackingInfo(): PageTrackingInfo {
            return PageTrackingInfo("NativeHomeView", false)
        }
    }

    init {
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[initView]")
        LayoutInflater.from(activity).inflate(R.layout.homepage_native_view, this, true)
        placeholderView = View(activity)
        containerLayout = findViewById(R.id.container)
        skeletonScrollView = findViewById(R.id.skeleton_scroll_view)
        skeletonDynamicView = findViewById(R.id.skeleton_dynamic_view)
        homeRecycler = findViewById(R.id.home_recycler)
        // The popup manager gets the list here, before any popup attempt on tab show.
        popupManager.recyclerView = homeRecycler
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)

        // Adds a transparent strip as tall as the status bar as the container's last child;
        // FrameLayout draws later children on top, so it lies over the views inflated before it.
        if (!isPlaceholderAdded) {
            val statusBarHeight: Int = ThemeManager.getInstance().getStatusBarHeight(activity)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight
            )
            placeholderView.layoutParams = params
            placeholderView.setBackgroundColor(TRANSPARENT_COLOR)

            containerLayout?.addView(placeholderView)
            isPlaceholderAdded = true
        }

        val linearLayoutManager = LinearLayoutManager(context)
        homeAdapter = HomePageAdapter()
        homeRecycler?.adapter = homeAdapter
        homeRecycler?.layoutManager = linearLayoutManager
        // Adds the child-click touch listener unless the remote switch turns it off; it is on by
        // default.
        if (ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_homepage_dynamic_android", "native_homepage_enable_fix_recycler_view", true)) {
            homeRecycler?.addOnItemTouchListener(ChildClickTouchListener(homeRecycler!!))
        }

        if (ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_platform-android", "can_intercept_home_scroll", false)) {
            homeRecycler?.setOnTouchListener { v, event ->
                return@setOnTouchListener !homeViewCanScroll
            }
        }

        // The refresher gets only a weak reference, so that static holder does not keep this view
        // and its activity reachable.
        val contextRef = WeakReference(this)

        val statusBarHeightPixels: Int = ThemeManager.getInstance().getStatusBarHeight(activity)
        // Converted by pxToDp and stored as a string under statusBarHeight, so the page's
        // templates can read it.
        val statusBarHeightStdPx = ScreenUtils.pxToDp(statusBarHeightPixels)
        DynamicRegistry.putStoredData(NativeHomeDynamicRefresher.pageId, "statusBarHeight", statusBarHeightStdPx.toString())

        // Stores the inverse of notificationTabEnabled, for example "true" when the notification
        // tab is off.
        DynamicRegistry.putStoredData(NativeHomeDynamicRefresher.pageId, "showNotiEntry", (!TabController.notificationTabEnabled).toString())
        NativeHomeDynamicRefresher.pageRef = contextRef
        // If the refresher already flagged ready, the flag is consumed (reset to false) and only
        // the beforeRender launch report is sent; otherwise this view starts loading the page data
        // itself.
        if (NativeHomeDynamicRefresher.ready) {
            NativeHomeDynamicRefresher.ready = false
            E2eReporter.reportLaunchEnd("beforeRender")
        } else {
            DynamicPageManager.loadPageData(NativeHomeDynamicRefresher.pageId)
        }

        // Posted, so the preload state is logged only after init has returned.
        MainThreadExecutor.post {
            val isPreloadReady = DynamicPageManager.pageStore.isPreloadReady(NativeHomeDynamicRefresher.pageId)
            SdkUtil.logInfoService("SppDynamic_NativeHomeView", "[preloadReady] $isPreloadReady")
        }

        // Cached business data lets the list render at once; otherwise a skeleton is shown while loading
        val pageId = NativeHomeDynamicRefresher.pageId
        val bizDataCache = DynamicPageManager.pageStore
        // Only the presence of cached business data under the page's key counts; its content is
        // not checked here.
        val hashCache = bizDataCache.getDataStore(pageId).getString(bizDataCache.bizDataKey(pageId)) != null
        SdkUtil.logInfoService("SppDynamicPageManager", "hasCacheBizData $hashCache")
        if (hashCache) {
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[hasCacheBizData]. true.")
            // With cached data the list fills straight away, and init sends no request.
            refreshListWithoutForce(this)
        } else {
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[hasCacheBizData]. false.")
            // A failure while rendering the skeleton is logged and not rethrown, so construction
            // goes on; whether the request below is sent then depends on whether the skeleton
            // ended up visible.
            try {
                showSkeletonView()
            } catch (e: Throwable) {
                SdkUtil.logErrorServiceWithThrowable("SppDynamic_NativeHomeView", "[showSkeletonView] failed. Exception:", e)
            }
            // The skeleton stands while the page data loads (the list's first layout waits for it to go).
            if (skeletonScrollView?.visibility == View.VISIBLE) {
                requestPageModule(this)
            }
        }

        swipeRefreshLayout?.setColorSchemeResources(android.R.color.holo_orange_light)
        swipeRefreshLayout?.setOnRefreshListener(this)
        homeRecycler?.addOnScrollListener(HomeScrollListener(this))

        // Wall-clock start, used only in the duration logs of the two layout listeners.
        val startLayoutTime = System.currentTimeMillis()
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[RecyclerView-onGlobalLayout]. start.---->")
        homeRecycler?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // On a dead observer the listener cannot be removed, so it only logs and returns.
                if (homeRecycler?.viewTreeObserver?.isAlive != true) {
                    SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[RecyclerView-onGlobalLayout]. viewTreeObserver is Not alive.dur=" + (System.currentTimeMillis() - startLayoutTime))
                    return
                }
                E2eReporter.reportLaunchEnd("render")
                SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[RecyclerView-onGlobalLayout]. dur=" + (System.currentTimeMillis() - startLayoutTime))

                // removeOnGlobalLayoutListener exists from API 16; the older, deprecated name
                // covers earlier versions. Removing the listener makes it fire once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    homeRecycler?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                } else {
                    homeRecycler?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                }

                // onHomeRendered guards itself too; this check only spares it the start log and
                // the early return.
                if (!isHomeRendered) {
                    onHomeRendered()
                }
            }
        })
        // The list's first layout (once the skeleton is gone) asks for the page data.
        homeRecycler?.viewTreeObserver?.addOnGlobalLayoutListener(LayoutTimingListener(this, startLayoutTime))

        // Example: with the default of 1500 ms, a launch that has taken 1200 ms so far keeps
        // shouldShowSplash, while 1600 ms clears it, and because the flag lives in the companion,
        // later instances see it cleared as well.
        val maxSplashShowMs = ShopeeApplication.getInstance().appComponent!!.miscUtil().getInt("spp_homepage_dynamic_android", "max_splash_show_ms", 1500)
        val curLaunchDuration = SafeModeHelper.getAppLaunchDuration()
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[initView][Cold launch] curAppLaunchDuration=$curLaunchDuration ms")
        shouldShowSplash = shouldShowSplash && curLaunchDuration < maxSplashShowMs
        if (shouldShowSplash) {
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[registerPreDrawListener] start.")
            val content = this.activity.findViewById<View>(android.R.id.content)
            content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Returns true, so every frame still draws; the listener removes itself on the
                // first pass after isHomeRendered turns true.
                override fun onPreDraw(): Boolean {
                    if (this@NativeHomeView.isHomeRendered) {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    return true
                }
            })
            RenrerenThreadPool.getInstance().executeBackground(StartupTaskRunnable.FLAG_SET)
        }
    }

    /**
     * Fixed page type used by trackContext and by the leave-page action in onTabHide.
     */
    private val trackingContext = TrackContext("shopee_pay_homepage")

    /**
     * Sends an unmount action for this page id through the React view registry when the tab is
     * created.
     */
    override fun onTabCreate() {
        ReactViewRegistry.forEachView(UnmountAction(NativeHomeDynamicRefresher.pageId))
    }

    /**
     * Dismisses and drops any guidance popup first, then clears the shown and scroll flags and the
     * pending popup. Example: startTimeMillis of 10000 and a hide at 25000 report a duration of
     * 15000 ms.
     */
    override fun onTabHide() {
        val guidance = this.popupManager.guidance
        guidance?.let {
            it.controller.dismiss()
            this.popupManager.guidance = null
        }

        this.isTabShown = false
        this.homeViewCanScroll = false
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[onTabHide].")

        this.popupManager.popupPending = false
        WebViewRegistry.forEachView(PageHideDispatcher(NativeHomeDynamicRefresher.pageId))

        ReactViewRegistry.forEachView(HideAction(NativeHomeDynamicRefresher.pageId))

        val duration = SystemClock.elapsedRealtime() - startTimeMillis
        val data = JsonObject().apply {
            addProperty("duration", duration)
        }
        TrackingHelper.trackAction(
            Info.InfoBuilder.builder().withPageType(trackContext.pageType).withData(data),
            "action_leave_page"
        )

        LuBanMgr.onTabHide2(this, trackingInfoProvider)
    }

    override fun onTabShow() {
        // The flags are set before the rendered check, so a tab shown before the first layout only
        // reports the page view; the rest waits until isHomeRendered is true.
        this.isTabShown = true
        this.homeViewCanScroll = true
        this.popupManager.popupPending = true
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[onTabShow].")
        if (isHomeRendered) {
            DynamicBiTracker.instance.trackView("")
            UiExecutor.runOnMain(BottomTabTask.BADGE_REFRESH_TASK)
            TrackingFlags.flags.clear()
            val gifDrawables = DynamicImageLoader.playingGifs
            // The GIF set is copied under its own lock, and the GIFs are started outside it, so
            // start calls do not run while the lock is held.
            val playingGifs = synchronized(gifDrawables) {
                gifDrawables.keys.toList()
            }
            for (gif in playingGifs) {
                gif.start()
            }
            // Sends a fresh data request on every show after render; it is skipped by the
            // single-flight guard while an earlier request is still pending.
            requestPageModule(this)
            popupManager.tryPopupWindow()
            ReactViewRegistry.forEachView(ResumeAction(NativeHomeDynamicRefresher.pageId))
            WebViewRegistry.forEachView(PageShowDispatcher(NativeHomeDynamicRefresher.pageId))
            dynamicSession.initialize()
            // Posted, so the template clearing runs after the rest of onTabShow.
            MainThreadExecutor.post { HomeTask.CLEAR_TEMPLATE.run() }
        }

        val pageViewMetric = MetricFactory.pageViewTotalMetric("homePage", "n_HomePage")
        val labels = pageViewMetric.labels
        // The release_platform label is added only when dynamo templates are enabled.
        if (DynamoTemplateManager.isEnabled()) {
            labels["release_platform"] = "dynamo"
        }
        CyberEyeManager.reportMetric(pageViewMetric)
        NativeHomeDynamicRefresher.pageId
        LuBanMgr.onTabShow2(this, trackingInfoProvider)
    }

    /**
     * Runs once per view: it returns early when isHomeRendered is set, and that flag is set only
     * after every step below.
     */
    fun onHomeRendered() {
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[onHomeRendered] start.---->")
        if (this.isHomeRendered) {
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[onHomeRendered] returned.")
            return
        }

        WebViewOptimizer.runPendingCallbacks(activity.hashCode())

        val uiHandler = UiExecutor.mainHandler
        val pendingAnimator = DynamicTagViewManager.animationRunnable
        // Removing before posting leaves a single pending run of the tag animation, 1500 ms from
        // now; the !! requires the runnable to be non-null.
        uiHandler.removeCallbacks(pendingAnimator)
        uiHandler.postDelayed(pendingAnimator!!, 1500L)

        val startTime = System.currentTimeMillis()

        HomePageLaunchProcessor().process(null)
        E2eReporter.reportHomePageDuration("LCP", startTimeMillis)
        E2eReporter.reportLaunchDuration("TTI", startTimeMillis)
        QrCodeScanRecorder.homeLcpTimestamp = SystemClock.elapsedRealtime()

        PluginManager.initOnce()

        // The same condition as the companion init's splash decision in negated form: it is true
        // exactly when session state and tab config would skip the splash, ignoring the
        // launch-duration limit.
        val skipFullDrawReport = if (!AppSessionState.b && !AppSessionState.e) {
            val nativeHomeEnabled = NativeHomeDynamicRefresher.nativeHomeEnabled
            !((nativeHomeEnabled || !AppSessionState.c)
                && !AppSessionState.d
                && (nativeHomeEnabled || !TabController.dynamicTabsEnabled || TabController.getEntranceTabKey().contains("@shopee-rn/spp-entrance/HOME")))
        } else {
            true
        }
        // A failing reportFullyDrawn is swallowed, so the rest of the render work goes on.
        if (!skipFullDrawReport && enableReportFullDraw) {
            try {
                activity.reportFullyDrawn()
            } catch (e: Exception) {
            }
        }

        HttpDnsHelper.initHttpDns()
        NetworkSessionConfig.applySessionConfig()

        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[onHomeRendered] end.<---- timecost=" + (System.currentTimeMillis() - startTime) + "ms")

        dynamicSession.initialize()

        DynamicBiTracker.instance.trackView("")
        RegionApiHolder.getApi()

        ReactViewRegistry.forEachView(ResumeAction(NativeHomeDynamicRefresher.pageId))
        WebViewRegistry.forEachView(PageShowDispatcher(NativeHomeDynamicRefresher.pageId))

        val hashCode = activity.hashCode()
        val intent = activity.intent
        val homeRenderTasks = listOf(
            OnHomeRenderOptAction("anr_opt_on_home_render_dex_opt_delay", DexOptTask),
            OnHomeRenderOptAction("anr_opt_on_home_render_provider_delay", RenderEndReporter),
            OnHomeRenderOptAction("anr_opt_on_home_render_clear_cache_delay", CacheCleaner),
            OnHomeRenderOptAction("anr_opt_on_home_render_refresh_pop_config_delay", RefreshPopConfigTask(this)),
            OnHomeRenderOptAction("anr_opt_on_home_render_following_delay", FollowingTask),
            OnHomeRenderOptAction("anr_opt_on_home_render_update_bottom_config_delay", UpdateBottomConfigTask),
            OnHomeRenderOptAction("anr_opt_on_home_render_request_template_list_delay", StartupTaskInvoker),
        )
        // Each task is queued for this activity when its delay is enabled, otherwise it runs now
        runCatching {
            // A delay is possible only when AppSessionState.d is set, the ANR switch is on and the
            // launch intent passes the whitelist; a task is then queued unless its own key is off
            // (on by default). Example: with canDelay true and only the clear-cache key off,
            // CacheCleaner runs now and the other six are queued under the activity's hash code.
            // runCatching drops any exception, so a throwing task stops the tasks after it but not
            // onHomeRendered.
            val canDelay = AppSessionState.d && AnrState.isEnabled() && DeepLinkChecker.isWhitelistedIntent(intent)
            for (task in homeRenderTasks) {
                if (!(AnrOptConfig.getBoolean(task.configKey, true) && canDelay)) {
                    task.action.invoke()
                    continue
                }
                AnrState.pendingCallbacks.getOrPut(hashCode) { ArrayList() }.add(task.action)
            }
        }

        this.isHomeRendered = true
    }

    /** Asks the server for the page data again. */
    fun refresh() {
        requestPageModule(this)
    }

    /**
     * Receives the page data of one request and hands either outcome to the main thread, because
     * the gateway callback may arrive on another thread.
     */
    class NativeHomeErrorHolder(
        val homeView: NativeHomeView,
        private val requestTime: Long,
        private val callback: GatewayCallback<String>?,
        private val fromCache: Boolean,
    ) : GatewayCallback<JsonObject> {
        override fun onSuccess(response: JsonObject) {
            RenrerenThreadPool.getInstance().executeMain(ProcessResponseTask(homeView, requestTime, callback, response, fromCache))
        }

        override fun onError(errorCode: Int, errorMsg: String, requestId: String) {
            // Passes itself along with the error, so the error task can refer back to this holder.
            RenrerenThreadPool.getInstance().executeMain(ErrorResponseTask(homeView, callback, errorCode, errorMsg, requestId, fromCache, this))
        }
    }

    /**
     * Requests the page module for the refresher's page id. The holder carries the request time,
     * the caller's callback and fromCache to the main-thread tasks, and new-user guidance is asked
     * for when PopupManager.guidancePending is set.
     */
    fun updatePageData(fromCache: Boolean, callback: GatewayCallback<String>?, showPopDialog: Boolean = false) {
        if (this.isRequestingPageData) {
            SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[onUpdatePageData] isRequestingPageData=true, return.")
            return
        }

        this.isRequestingPageData = true
        val requestTime = SystemClock.elapsedRealtime()

        val innerCallback = NativeHomeErrorHolder(this, requestTime, callback, fromCache)

        DynamicPageManager.requestPageModule(NativeHomeDynamicRefresher.pageId, innerCallback, showPopDialog, needNewUserGuidance = PopupManager.guidancePending)
    }

    @SuppressLint("LongLogTag")
    fun refreshListByData(force: Boolean, fromCache: Boolean) {
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[refreshListByData].")
        // With both ANR switches on, the work goes as a task to a high-priority main handler and
        // the guidance check is not made here; otherwise nothing happens while guidance is
        // showing.
        if (AnrOptConfig.getBoolean("anr_opt_spp_dynamic_page_manager_get_templates", false) && AnrOptConfig.isEnabledForModel("anr_opt_get_templates_device_whitelist")) {
            MainThreadExecutor.getHandler(MainThreadExecutor.ThreadType.HIGH, -4).post(LoadHomeDataTask(this, force, fromCache))
        } else if (!isShowingGuidance) {
            val templates = DynamicPageManager.getTemplates(NativeHomeDynamicRefresher.pageId)
            val oldTemplates = homeAdapter?.templates

            // The adapter is recreated only when it already held templates and the new list is not
            // equal to them. The first fill goes through updateData below, forced: its key may be
            // that of an answer shown before the templates were stored.
            if (!oldTemplates.isNullOrEmpty() && homeAdapter?.templates != templates) {
                val pageId = NativeHomeDynamicRefresher.pageId
                val labels = Labels()
                labels.put("name", "forceRefreshTemplate")
                TemplateRecords.addAccessKeyLabel(labels, pageId)
                TemplateRecords.addCommonLabels(labels)
                CyberEyeManager.reportMetric(MetricFactory.eventMetric("n_dynamic_ui_flow_duration", labels))
                resetAdapter()
            }
            // Example: on a first fill with no old templates and four new ones, true is passed
            // even when force is false; later fills with equal lists pass force unchanged. The
            // templates are read again here rather than reused.
            homeAdapter?.updateDataAndRefresh(DynamicPageManager.getTemplates(NativeHomeDynamicRefresher.pageId), DynamicPageManager.getBizData(NativeHomeDynamicRefresher.pageId), force || oldTemplates.isNullOrEmpty() && templates.isNotEmpty())
            // A cache-based fill tries popups only once the home has rendered.
            if (fromCache && isHomeRendered) {
                popupManager.tryPopupWindow()
            }
        }
    }

    /**
     * Setting the adapter to null first detaches the old one before the new, empty adapter is
     * attached; templates then arrive through updateDataAndRefresh.
     */
    fun resetAdapter() {
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[resetAdapter].")
        homeAdapter = HomePageAdapter()
        homeRecycler?.adapter = null
        homeRecycler?.adapter = homeAdapter
    }

    /**
     * Renders the skeleton from the templates of its own page id, storing the status-bar height
     * for that page first. With no templates the loop never runs and both views keep their
     * visibility, which then decides whether init sends a request.
     */
    fun showSkeletonView() {
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[showSkeletonView] start.")
        DynamicPageManager.loadTemplates("SPP_HOMEPAGE_SKELETON", listOf("home_skeleton_config"))
        val templates = DynamicPageManager.getTemplates("SPP_HOMEPAGE_SKELETON")
        val statusBarHeightPixels: Int = ThemeManager.getInstance().getStatusBarHeight(context)
        val statusBarHeightStdPx = ScreenUtils.pxToDp(statusBarHeightPixels)
        DynamicRegistry.putStoredData("SPP_HOMEPAGE_SKELETON", "statusBarHeight", statusBarHeightStdPx.toString())
        for (templateItem in templates) {
            val startTime = SystemClock.elapsedRealtime()
            skeletonDynamicView?.render("SPP_HOMEPAGE_SKELETON", "home_skeleton_config", templateItem.template, "", object : DynamicView.OnRenderListener {
                // Only reports and logs the render time; the success flag is not checked.
                override fun onRender(success: Boolean) {
                    E2eReporter.reportExpression("SPP_HOMEPAGE_SKELETON", "home_skeleton_config", "render", startTime)
                    SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[showSkeletonView] OnRenderCallback. timecost=" + (SystemClock.elapsedRealtime() - startTime))
                }
            })
            homeRecycler?.visibility = View.GONE
            skeletonScrollView?.visibility = View.VISIBLE
        }
    }

    fun setIsShowingGuidance(isShowingGuidance: Boolean) {
        this.isShowingGuidance = isShowingGuidance
    }

    fun setTabShow(tabShow: Boolean) {
        this.isTabShown = tabShow
    }

    override fun onRefresh() {
        // Pull-to-refresh also reloads the popup config; the spinner is stopped through
        // stopLoading.
        popupManager.requestPopupConfig()
        SdkUtil.logDebugService("SppDynamic_NativeHomeView", "[requestPageModule]----> type=[pullToRefresh]")
        this.isPullToRefresh = true
        requestPageModule(this)
    }

    override val trackContext: TrackContext
        get() = trackingContext

    /**
     * Subclassing TypeToken keeps the List<String> element type available at runtime, so Gson can
     * build the list.
     */
    private class NotShowErrorToastCodeType: TypeToken<List<String>>()
}
