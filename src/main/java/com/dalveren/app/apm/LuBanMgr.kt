/*
 * Wires the LuBanSDK monitoring into the app lifecycle. initCrashMonitor sets the global
 * ToggleFlags and passes a built config to onApplicationAttachBaseContext. initApplication stores
 * the app component, completes SDK creation and hooks logging, and onAttachEnd and onCreateEnd
 * notify the launch module. Tracker instances are created lazily and shared through getters, and
 * dispatchTouch fans each touch out to the launch, LCP, full-load, FPS and RN lag modules. Most
 * hooks catch their own failures, so a failing module does not break the calling lifecycle or
 * touch path.
 */
package com.dalveren.app.apm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.dalveren.addon.logger.AddonLoggerHub
import com.dalveren.addon.logger.LogService
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.apm.api.ApmAptLogProvider
import com.dalveren.app.apm.api.AppReportTypeProvider
import com.dalveren.app.apm.api.ShopeeAppInfoProvider
import com.dalveren.app.apm.api.ShopeeAppInfoProviderExtra
import com.dalveren.app.apm.ccms.CcmsConfigConverter
import com.dalveren.app.apm.custom.CustomModuleProvider
import com.dalveren.app.apm.env.EnvContextHolder
import com.dalveren.app.apm.image.ImageLoadMonitor
import com.dalveren.app.apm.image.glide.GlideImageModule
import com.dalveren.app.apm.network.http.TcpNetworkReporter
import com.dalveren.app.apm.nonfatal.NonFatalRecorder
import com.dalveren.app.apm.page.PageStrategyProvider
import com.dalveren.app.apm.rn_logger.RnLoggerDelegate
import com.dalveren.app.apm.session.ApmSessionTracker
import com.dalveren.app.apm.toggle.LuBanToggleConfigLoader
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.api.focuswindow.FocusWindowModuleApi
import com.dalveren.luban.api.launch2.Launch2ModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.init.FpsInit
import com.dalveren.luban.init.LcpFullLoadInit
import com.dalveren.luban.init.RNLagInit
import com.dalveren.luban.threads.ThreadDispatch
import com.dalveren.luban.toggle.ToggleFlags
import com.dalveren.luban.trackerinternal.apms.TrackerHelper

object LuBanMgr {
    /**
     * Set in initApplication and read later by the ccms callbacks and for listener registration,
     * so it stays null until initApplication runs.
     */
    private var appUserComponent: AppUserComponent? = null
    enum class PageKey(val nameStr: String){
        Home("HomePage")
    }

    /**
     * Created and registered when this object is first initialized, with the object itself passed
     * to the registrar.
     */
    private val listener = ApmEventBusRegistrar(this).apply {
        register()
    }

    @JvmField
    val glideMonitor = LazyUtils.lazy { GlideImageModule() }
    private val pageTrackerLazy = LazyUtils.lazy { PageStrategyProvider() }
    @JvmField
    val sessionTracker = LazyUtils.lazy { ApmSessionTracker() }
    private val httpTrackerLazy = LazyUtils.lazy { TcpNetworkReporter() }
    private val customTrackerLazy = LazyUtils.lazy { CustomModuleProvider() }
    private val lcpTrackerLazy = LazyUtils.lazy { LcpFullLoadInit() }
    private val nonFatalTrackerLazy = LazyUtils.lazy { NonFatalRecorder() }
    private val fpsTrackerLazy = LazyUtils.lazy { FpsInit() }
    private val initApiLazy = LazyUtils.lazy { RNLagInit() }
    /**
     * Resolves the launch module through SpearLoader first and ignores any error from it. If that
     * yields null, it falls back to the creator registered in SpearRegistry. In debug builds, a
     * missing creator or one returning another type throws. In release builds any failure leaves
     * the result null, so callers must use a safe call.
     */
    private val launch2ApiLazy = LazyUtils.lazy {
        var api: Launch2ModuleApi? = null
        try {
            api = SpearLoader.load(Launch2ModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (api == null) {
            // fall back to the factory registered for the module
            if (AppContextHolder.isDebug) {
                // Errors thrown by the creator itself are not caught on this path, so in debug
                // they propagate to whoever reads the value.
                api = SpearRegistry.creators[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                    ?: throw RuntimeException("get " + Launch2ModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                api = try {
                    SpearRegistry.creators[Launch2ModuleApi::class.java]?.invoke() as? Launch2ModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        api
    }
    /**
     * Same lookup order and debug/release split as launch2ApiLazy, applied to the focus window
     * module.
     */
    private val focusWindowApiLazy = LazyUtils.lazy {
        var api: FocusWindowModuleApi? = null
        try {
            api = SpearLoader.load(FocusWindowModuleApi::class.java)
        } catch (t: Throwable) {
        }
        if (api == null) {
            // fall back to the factory registered for the module
            if (AppContextHolder.isDebug) {
                api = SpearRegistry.creators[FocusWindowModuleApi::class.java]?.invoke() as? FocusWindowModuleApi
                    ?: throw RuntimeException("get " + FocusWindowModuleApi::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                api = try {
                    SpearRegistry.creators[FocusWindowModuleApi::class.java]?.invoke() as? FocusWindowModuleApi
                } catch (t: Throwable) {
                    null
                }
            }
        }
        api
    }

    @JvmStatic
    fun getCustomTracker() = customTrackerLazy.value
    @JvmStatic
    fun getNonFatalTracker() = nonFatalTrackerLazy.value
    @JvmStatic
    fun getLcpTracker() = lcpTrackerLazy.value
    @JvmStatic
    fun getHttpTracker() = httpTrackerLazy.value
    @JvmStatic
    fun getPageTracker() = pageTrackerLazy.value
    fun getFocusWindowApi() = focusWindowApiLazy.value
    fun getLaunch2Api() = launch2ApiLazy.value

    @JvmStatic
    fun dispatchTouch(activity: Activity, motionEvent: MotionEvent) {
        try {
            getLaunch2Api()?.dispatchTouchEvent(activity, motionEvent)
        } catch (t: Throwable) {
            getNonFatalTracker().reportException(t)
        }
        try {
            getLcpTracker().run {
                lcpModuleApi?.dispatchTouchEvent(activity, motionEvent)
                fullLoadModuleApi?.dispatchTouchEvent(activity, motionEvent)
            }
        } catch (t: Throwable) {
            getNonFatalTracker().reportException(t)
        }
        // FPS and RN lag failures are dropped silently, unlike the launch and LCP failures above,
        // which are reported as non-fatal.
        try {
            fpsTrackerLazy.value.run {
                fpsModuleApi?.dispatchTouchEvent(activity, motionEvent)
            }
        } catch (t: Throwable) {
        }
        try {
            initApiLazy.value.run {
                rnLagModuleApi?.dispatchTouchEvent(activity, motionEvent)
            }
        } catch (t: Throwable) {
        }
    }

    @JvmStatic
    fun initAnrProtect() {
        // The policy read is guarded on its own: on failure the exception is reported and policy 0
        // is used. The stored Long is narrowed with toInt, so values outside Int range wrap.
        val inputAnrV3Policy = try {
            AnrOptConfig.configStore.getWithDefault("anr_opt_input_policy", 0L).toInt()
        } catch (e: Exception) {
            getNonFatalTracker().reportException(e)
            0
        }

        val store = AnrOptConfig.configStore
        LuBanSDK.startInputAnrProtector(
            ShopeeApplication.getInstance(),
            store.getWithDefault("anr_opt_intput_v3_start_early", false),
            store.getWithDefault("anr_opt_intput_v3_lag_interval", 500L),
            store.getWithDefault("anr_opt_intput_v3_toggle", false),
            store.getWithDefault("anr_opt_intput_v3_timeout", -1L),
            store.getWithDefault("anr_opt_intput_v3_time_min", 4000L),
            store.getWithDefault("anr_opt_intput_v3_check_min", -1L),
            store.getWithDefault("anr_opt_intput_enable_sdk_34", false),
            false,
            false,
            store.getWithDefault("anr_opt_input_only_top", false),
            store.getWithDefault("anr_opt_input_force_remove", false),
            inputAnrV3Policy,
            false,
            false,
            false
        )

        // The protector flag is forced off after the start call, while lubanInitEnabled follows
        // the current config.
        ToggleFlags.anrProtectEnabled = false
        ToggleFlags.lubanInitEnabled = AnrOptConfig.LubanFlags.isLubanInitEnabled()

        LuBanSDK.preloadInsInAttachBaseContextAsync(ShopeeApplication.getInstance())
    }

    @JvmStatic
    fun initCrashMonitor(base: Context, app: ShopeeApplication) {
        val store = AnrOptConfig.configStore
        ToggleFlags.enabled = store.getWithDefault("luban_init_opt_enable", false)
        ToggleFlags.lubanInitEnabled = AnrOptConfig.LubanFlags.isLubanInitEnabled()
        ToggleFlags.anrProtectEnabled = false
        ToggleFlags.debugMode = false
        ToggleFlags.preStartHandlerThread = store.getWithDefault("luban_init_pre_start_handler_thread", false)
        ToggleFlags.asyncEnabled = false
        // Copied after debugMode is assigned so the dispatcher sees the same value.
        ThreadDispatch.debugMode = ToggleFlags.debugMode
        ToggleFlags.attachOptimized = false
        ToggleFlags.mainThreadOpt = store.getWithDefault("luban_init_main_thread_opt", false)
        ToggleFlags.tag = ""
        val config = LuBanSDK.Config.Builder()
            .appId(0) // LuBan app id
            .appKey("YOUR_LUBAN_APP_KEY")
            .appRegion("TH")
            .debug(false)
            .autoTesting(false)
            .forPublic(true)
            .connectionLive { true }
            .appInfo(ShopeeAppInfoProvider(app))
            .appInfoExtra(ShopeeAppInfoProviderExtra(app))
            .ccms({
                // These lambdas read appUserComponent when the SDK calls them, not when the config
                // is built, so a call before initApplication receives null.
                CcmsConfigConverter().getCcmsConfig(appUserComponent)
            }, {
                LuBanToggleConfigLoader().loadToggles(appUserComponent)
            })
            .aptLog(ApmAptLogProvider(app))
            .connectEnv(EnvContextHolder.contextListener)
            .reportType(AppReportTypeProvider())
            .setAPMSTracker(TrackerHelper())
            .build(base)

        LuBanSDK.onApplicationAttachBaseContext(app, base, config)
    }

    @JvmStatic
    fun initApplication(app: ShopeeApplication) {
        appUserComponent = app.appComponent
        LuBanSDK.onApplicationCreate(app)
        LuBanSDK.image().registerImageCallback(ImageLoadMonitor.imageLoadListener)

        // add delegate to AddonLogger
        val logger = app.appComponent?.loggerAddon()
        if (logger == null) {
            LLog.warn("LuBanMgr_RnAddonMgr", "loggerAddon is null")
        }
        // Uses reflection to replace the logger addon's private logService field with an
        // RnLoggerDelegate wrapping the existing service. Any Exception from the lookup, the
        // access or the cast only logs a warning.
        try {
            val logServiceField = AddonLoggerHub::class.java.getDeclaredField("logService")
            logServiceField.isAccessible = true;
            val sourceLogService = logServiceField.get(logger) as LogService
            logServiceField.set(logger, RnLoggerDelegate(sourceLogService))
        } catch (t: Exception) {
            LLog.warn("LuBanMgr_RnAddonMgr", "hook rn log failed")
        }
        LLog.debug = false

        try {
            // When LuBan init is disabled, the two config listeners are not registered. The early
            // return happens inside try, so nothing is reported.
            if (!AnrOptConfig.LubanFlags.isLubanInitEnabled()) {
                return
            }
            // A null component or miscUtil skips registration without any warning.
            appUserComponent?.miscUtil()?.register("spp_apm-android", LuBanCcmsListener())
            appUserComponent?.miscUtil()?.register("spp_apm-android-toggle", LuBanFeatureListener())
        } catch (t: Throwable) {
            getNonFatalTracker().reportException(t)
        }
    }

    @JvmStatic
    fun onTabHide2(v: View, trackingInfo: PageTracking){
        try {
            LuBanSDK.activity().onTabHide(v, trackingInfo)
        } catch (t: Throwable) {
            getNonFatalTracker().reportException(t)
        }
    }

    @JvmStatic
    fun onTabShow2(v: View, trackingInfo: PageTracking){
        try {
            // A ReactTabView counts as visible only when it is not hidden, and any other view
            // counts as visible. For example, a hidden ReactTabView gives false and a plain View
            // gives true.
            val isUserVisibleHint = (v as? ReactTabView)?.let { !it.isTabHidden() } ?: true
            LuBanSDK.activity().onTabShow(v, trackingInfo, isUserVisibleHint)
        } catch (t: Throwable) {
            getNonFatalTracker().reportException(t)
        }
    }

    /**
     * Both end hooks call the launch module only when it resolved, and they swallow any error
     * without reporting it.
     */
    fun onAttachEnd(base: Context) {
        try {
            getLaunch2Api()?.onAppAttachEnd(base)
        } catch (t: Throwable) {}
    }

    fun onCreateEnd(app: Application) {
        try {
            getLaunch2Api()?.onAppOnCreateEnd(app)
        } catch (t: Throwable) {}
    }
}
