/*
 * Sets the app up one process at a time and holds app-wide state that the rest of the code reaches
 * through the companion's instance. attachBaseContext and onCreate check the process name first.
 * The :push, tracking, :sync and light processes return after little or no setup, and :phoenix
 * leaves onCreate before initServices; other processes install crash handling, thread pools and
 * split support, then run initServices, which registers service implementations and routes and
 * starts a launch task runner. The overridden Context getters keep cache, files and external-files
 * paths in MmkvPathCache, turn bindService failures into false and keep the theme once it is
 * built. initUserSession rebuilds appComponent from dataComponent, and logout clears tokens,
 * cookies, stores and databases before calling initUserSession with an empty UserInfo, so
 * dataComponent must be set before either runs.
 */
package com.dalveren.app.application

import com.dalveren.app.pluginbridge.BaseRouteFactory
import com.dalveren.app.apprl.routes.ActionBoxRoute
import com.dalveren.app.apprl.routes.AppDirStatRoute
import com.dalveren.app.apprl.routes.CameraRedirectRoute
import com.dalveren.app.apprl.routes.HceDefaultPayRoute
import com.dalveren.app.apprl.routes.ImageBrowserRoute
import com.dalveren.app.apprl.routes.IvsLoginRoute
import com.dalveren.app.apprl.routes.LoginPageRoute
import com.dalveren.app.apprl.routes.MapRoute
import com.dalveren.app.apprl.routes.PayCodeScannerRoute
import com.dalveren.app.apprl.routes.PhoneRegistrationRoute
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.RingtoneSettingsRoute
import com.dalveren.app.apprl.routes.ScannerRoute
import com.dalveren.app.apprl.routes.SignupRoute
import com.dalveren.app.apprl.routes.SimpleWebPageRoute
import com.dalveren.app.apprl.routes.WebCaptchaRoute
import com.dalveren.app.apprl.routes.WebPageRoute
import com.dalveren.app.apprl.routes.YouTubePlayerRoute
import com.dalveren.app.apprl.routes.hometab.HomeRedirectRoute
import com.dalveren.app.apprl.routes.hometab.MainPageRoute
import com.dalveren.app.apprl.routes.hometab.MeRoute
import com.dalveren.app.apprl.routes.AndroidSettingsRoute
import com.dalveren.app.apprl.routes.ClientRoute
import com.dalveren.app.apprl.routes.NotificationFolderRoute
import com.dalveren.app.apprl.routes.hometab.NotificationsRoute
import com.dalveren.app.apprl.routes.AppSettingsRoute
import com.dalveren.app.apprl.routes.NfcSettingsRoute
import com.dalveren.app.apprl.routes.PermissionSettingsRoute
import com.dalveren.app.apprl.routes.PhotoProxyRoute
import com.dalveren.navigator.routing.RoutingBuilder
import com.dalveren.navigator.routing.RoutingRegistry
import com.dalveren.commonbase.apprl.routes.base.RouteHook
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.os.UserManager
import android.text.TextUtils
import android.view.Choreographer
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.multidex.MultiDexApplication
import com.renreren.common.thread.MainThreadExecutor
import com.renreren.login.splash.SplashActivity
import com.facebook.util.ContextProvider
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.thread.UiThreadExecutor
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.alpha.shopeetask.LaunchTaskConfig
import com.dalveren.alpha.shopeetask.MainTaskRunner
import com.dalveren.alpha.shopeetask.OtherTaskRunner
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.launch.LaunchMonitorHolder
import com.dalveren.app.application.launch.LaunchCpuMonitor
import com.dalveren.app.application.launch.LaunchStatsCache
import com.dalveren.app.application.shopeetask.AlphaLaunchConfig
import com.dalveren.app.application.shopeetask.ShopeeTaskStatusCallback
import com.dalveren.app.application.shopeetask.ToggleStorageInitTask
import com.dalveren.app.application.shopeetask.VersionInfoTask
import com.dalveren.app.application.shopeetask.timing.LaunchTimeTicker
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.appuser.AppUserComponentImpl
import com.dalveren.app.appuser.AppUserModule
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.data.store.PrefStores
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.dynamic.wrapper.DynamicDataStore
import com.dalveren.app.e2ereporting.AppLaunchTimestamps
import com.dalveren.app.e2ereporting.E2eReporter
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.helper.UserIdHelper
import com.dalveren.app.manager.PathManager
import com.dalveren.app.manager.file.FileManager
import com.dalveren.app.mmkv.SharedPreferencesFactory
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.pushnotification.notificationui.group.NotificationTask
import com.dalveren.app.safemode.SafeModeController
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.app.serviceimpl.SdkProviderImpl
import com.dalveren.app.stability.ContextReflection
import com.dalveren.app.startup.CrashHandler
import com.dalveren.app.tracking.splogger.helper.LoggerInitializer
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.native_home.HomeRunnable
import com.dalveren.app.ui.webview.WebViewActivity
import com.dalveren.app.ui.webview.WebViewCache
import com.dalveren.app.util.DeviceUtils
import com.dalveren.app.util.ListUtils
import com.dalveren.app.util.LocaleUtils
import com.dalveren.app.util.MmkvPathCache
import com.dalveren.app.util.ProcessUtils
import com.dalveren.app.util.appsFlyers.AppsFlyerHelper
import com.ixbevo.merge_common.services.ImageLoader
import com.dalveren.app.util.diff.AccountServiceImpl
import com.dalveren.app.util.diff.AndroidKVStoreServiceImpl
import com.dalveren.app.util.diff.AttributesServiceImpl
import com.dalveren.app.util.diff.DrawableServiceImpl
import com.dalveren.app.util.diff.FileServiceImpl
import com.dalveren.app.util.diff.FileStorageServiceImpl
import com.dalveren.app.util.diff.GsonServiceImpl
import com.dalveren.app.util.diff.ImageServiceProvider
import com.dalveren.app.util.diff.NetworkServiceImpl
import com.dalveren.app.util.diff.PasswordServiceImpl
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.app.util.diff.UiServiceImpl
import com.dalveren.app.util.diff.UriParseServiceImpl
import com.dalveren.app.util.diff.ValidValueServiceImpl
import com.dalveren.app.util.encryptedpreference.prettysharedpreferences.EncryptedPref
import com.dalveren.app.util.firebase.FirebaseCrashListener
import com.dalveren.app.util.firebase.FirebaseHelper
import com.dalveren.app.util.firebase.SetUserIdAction
import com.dalveren.app.util.sharedpref.SharedPrefHook
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.core.context.BaseContext
import com.dalveren.core.context.ContextState
import com.dalveren.core.context.CoreContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.df.googleimpl.GoogleSplitFactory
import com.dalveren.core.mmkvimpl.MmkvDataStoreProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.plugins.accountfacade.configuration.LanguageConfiguration
import com.dalveren.logger.factory.BBLoggerFactory
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.threadpool.TaskSchedule
import com.dalveren.threadpool.ThreadPoolKind
import com.dalveren.threadpool.ThreadPoolManager
import com.dalveren.threadpool.TaskWorker
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.merge_common.locale.AppRegion
import com.ixbevo.merge_common.services.AccountService
import com.ixbevo.merge_common.services.AndroidKVStoreService
import com.ixbevo.merge_common.services.AttributesService
import com.ixbevo.merge_common.services.DrawableService
import com.ixbevo.merge_common.services.FileService
import com.ixbevo.merge_common.services.FileStorageService
import com.ixbevo.merge_common.services.GsonService
import com.ixbevo.merge_common.services.IPurchase
import com.ixbevo.merge_common.services.LaunchAdToolsService
import com.ixbevo.merge_common.services.NetworkService
import com.ixbevo.merge_common.services.PasswordService
import com.ixbevo.merge_common.services.UiService
import com.ixbevo.merge_common.services.UriParseService
import com.ixbevo.merge_common.services.ValidValueService
import com.ixbevo.merge_common.utils.EnvUtils
import com.ixbevo.message_center.handler.LiveActivityNotifier
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Other code reaches the running object through the companion's instance, which attachBaseContext
 * and onCreate both assign before any process-specific branching.
 */
open class ShopeeApplication : MultiDexApplication() {

    /**
     * Per-user component, replaced in this class only by initUserSession (at login and again
     * during logout); onCreate, clearWebData and restartApp dereference it with !!, so they need a
     * session to have been built first.
     */
    @JvmField
    var appComponent: AppUserComponent? = null
    @JvmField var userInfo: UserInfo? = null
    /**
     * App-wide stores (token, user info, login data, device, local). initUserSession, logout and
     * the language store registered in initServices dereference it with !!, and nothing in this
     * class assigns it, so it must be set from outside before any of them runs.
     */
    @JvmField var dataComponent: ApplicationComponent? = null
    @JvmField var appHelper: ApplicationMarker? = null

    /**
     * Theme built once by getTheme and kept until setTheme clears it.
     */
    @JvmField
    var theme: Resources.Theme? = null

    /**
     * Set only by the application object that claims ContextState.ready in the init block below.
     */
    @JvmField val coreContext: CoreContext?
    @JvmField val moduleContext: BaseContext

    /**
     * The object that finds ContextState.ready unset flips it and creates the CoreContext;
     * moduleContext is then created from that context under TAG with the label "app module".
     */
    init {
        val ready = ContextState.ready
        if (ready.get()) {
            coreContext = null
        } else {
            ready.set(true)
            coreContext = CoreContext()
        }
        moduleContext = coreContext!!.createContext(TAG, "app module")
    }

    /**
     * Started in attachBaseContext only in the main process, then handed to
     * ShopeeTaskStatusCallback when the launch runner starts in initServices.
     */
    var launchTimer = LaunchTimeTicker()

    /**
     * True only while the logout body runs; it is set back to false before the optional restart.
     */
    var loggingOut = false

    /**
     * Runs before onCreate in every process. Secondary processes return right after the timestamps
     * and instance are set; the others go through the try block, whose finally reports the end of
     * attach to LuBanMgr and closes the timing mark even when a step throws.
     */
    public final override fun attachBaseContext(base: Context?) {
        AspectRecorder.markStart(
            "Launch_Image_Local#Launch_Image_Remote#Launch_BE_Image_Local#Launch_BE_Image_Remote#Launch_Image_Timeout#User_Interact_Duration",
            "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
        )
        // This start mark is closed by a matching markEnd with the same two strings on every exit:
        // each early-return branch closes it itself, and the finally block closes it for the full
        // path.
        AspectRecorder.markStart(
            "com/dalveren/app/application/ShopeeApplication.attachBaseContext",
            "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
        )
        // Uptime (which excludes deep sleep) is what gets passed to the launch API; the E2E start
        // time below uses elapsedRealtime instead.
        val attachBaseStart = SystemClock.uptimeMillis()
        E2eReporter.launchStartTime = SystemClock.elapsedRealtime()
        super.attachBaseContext(base)
        // Assigned right after super so that getInstance works for everything that follows,
        // including in the processes that return early.
        instance = this
        AppLaunchTimestamps.appCreateTimestamp = SystemClock.elapsedRealtime()
        // These returns happen before the try block, so each branch must close the timing mark
        // itself; the finally below does not cover them.
        if (ProcessUtils.isProcess(":push")) {
            AspectRecorder.markEnd(
                "com/dalveren/app/application/ShopeeApplication.attachBaseContext",
                "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
            )
            return
        }
        if (ProcessUtils.isLightProcess()) {
            AspectRecorder.markEnd(
                "com/dalveren/app/application/ShopeeApplication.attachBaseContext",
                "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
            )
            return
        }
        if (ProcessUtils.isTrackingProcess()) {
            AspectRecorder.markEnd(
                "com/dalveren/app/application/ShopeeApplication.attachBaseContext",
                "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
            )
            return
        }
        if (ProcessUtils.isProcess(":sync")) {
            AspectRecorder.markEnd(
                "com/dalveren/app/application/ShopeeApplication.attachBaseContext",
                "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
            )
            return
        }

        // Read before the logger factory is installed further down, so the disabled flag is
        // already in place when logging is set up.
        if (AlphaLaunchConfig.getInstance(this).isEnabled("android_disable_bbapplogger_in_release")) {
            AppLogger.bbLoggerDisabled = true
        }

        try {
            // Optional: a frame callback is queued on this thread's Choreographer before any other
            // startup work.
            if (AlphaLaunchConfig.getInstance(this).getBoolean("android_first_frame_sched_opt")) {
                Choreographer.getInstance().postFrameCallback(HomeFirstFrameCallback(this))
            }

            // The config load is queued on a pool as early as possible, so it runs in parallel
            // with the rest of attach and onCreate.
            initThreadPool()

            addCrashListener()

            // Showing the safe mode page does not end attach; the startup steps below still run.
            if (SafeModeController.shouldEnterSafeMode(base!!)) {
                FlowTracker.recordFlowEvent("safemode_app", "safemode_page_show", null)
                SafeModeHelper.showSafeModePage(base)
            }
            // All three conditions must hold; the brand check is asked of the same singleton that
            // is used in the block.
            if (LaunchCpuMonitor.getInstance().isSpecialBrand() && ProcessUtils.isMainProcess() &&
                AlphaLaunchConfig.getInstance(this).isEnabled("android_launch_get_cpuinfo")
            ) {
                val cpuMonitor = LaunchCpuMonitor.getInstance()
                // enabled is set before any message is queued to the handler. A null handler
                // skips the sends but leaves enabled true.
                cpuMonitor.enabled = true
                cpuMonitor.handler?.sendEmptyMessage(100)
                cpuMonitor.handler?.sendEmptyMessage(101)
                cpuMonitor.handler?.sendEmptyMessage(103)
                cpuMonitor.handler?.sendEmptyMessage(104)
            }
            LuBanMgr.initCrashMonitor(
                base,
                this
            )
            // Failures from the optional launch and focus-window APIs are swallowed so they cannot
            // abort attach.
            runCatching {
                LuBanMgr.getLaunch2Api()?.onAppAttachStart(base, attachBaseStart, startUptimeMillis)
                LuBanMgr.getFocusWindowApi()?.onAppAttachStart(this, startUptimeMillis)
            }

            // Optional preload of preference storage on the IO pool, off the main thread.
            if (AlphaLaunchConfig.getInstance(this).getBoolean("launch_preload_sp")) {
                ThreadPoolManager.Holder.INSTANCE.execute(ThreadPoolKind.IO, ToggleStorageInitTask())
            }

            // Only the main process times the launch; other processes leave launchTimer idle.
            if (ProcessUtils.isMainProcess()) {
                launchTimer.startTick()
            }

            AspectRecorder.markStart(
                "com/dalveren/app/react/modules/app/dynamicfeatures/DynamicFeatureHelper.onAppAttachBaseContext",
                "com/dalveren/app/react/modules/app/dynamicfeatures/DynamicFeatureHelper#onAppAttachBaseContext"
            )
            // A GoogleSplitFactory is stored only when the field is still null, so a value set
            // earlier is kept, and install(this) is always called on whatever factory the field
            // then holds.
            val splitFactory = GoogleSplitFactory()
            if (com.chinanetcenter.wcs.android.entity.c.d == null) {
                com.chinanetcenter.wcs.android.entity.c.d = splitFactory
            }
            com.chinanetcenter.wcs.android.entity.c.d!!.getSplitCompat().install(this)
            AspectRecorder.markEnd(
                "com/dalveren/app/react/modules/app/dynamicfeatures/DynamicFeatureHelper.onAppAttachBaseContext",
                "com/dalveren/app/react/modules/app/dynamicfeatures/DynamicFeatureHelper#onAppAttachBaseContext"
            )

            // From here on the logger factory is installed and console logging is on for the
            // full-startup processes.
            LoggerManager.setLoggerFactory(BBLoggerFactory())
            AppLogger.enabled = true
            AppLogger.consoleEnabled = true

            try {
                // A failure to read this toggle is ignored and leaves the field unchanged.
                androidx.appcompat.d.a_5 = AlphaLaunchConfig.getInstance(this).isEnabled("launch_monitor_provider_enable")
            } catch (exception: Exception) {
                // do nothing
            }
            // The handler that was the default until now is passed into CrashHandler, so it is set
            // aside rather than discarded.
            val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(defaultExceptionHandler))

            ContextProvider.setContext(this)
        } finally {
            LuBanMgr.onAttachEnd(
                base!!
            )
            AspectRecorder.markEnd(
                "com/dalveren/app/application/ShopeeApplication.attachBaseContext",
                "com/dalveren/app/application/ShopeeApplication#attachBaseContext"
            )
        }
    }

    /**
     * Repeats the process checks from attachBaseContext, because onCreate is a separate callback
     * in every process. Each secondary-process branch calls super.onCreate itself before
     * returning, and the full path reports the create start and end to LuBanMgr around
     * super.onCreate and initServices.
     */
    override fun onCreate() {
        AspectRecorder.markStart(
            "total_launch_time#application_start#ApplicationViewDrawCompleteTime#First_Activity_Launch",
            "com/dalveren/app/application/ShopeeApplication#onCreate"
        )
        // appCreateTimestamp is overwritten here, so after onCreate it holds the onCreate time
        // rather than the attach time.
        instance = this
        AppLaunchTimestamps.appCreateTimestamp = SystemClock.elapsedRealtime()
        // The :push process gets only the framework's onCreate.
        if (ProcessUtils.isProcess(":push")) {
            super.onCreate()
            return
        }

        if (ProcessUtils.isTrackingProcess()) {
            super.onCreate()
            LoggerManager.setLoggerFactory(BBLoggerFactory())
            AppLogger.enabled = true
            AppLogger.bbLoggerDisabled = true
            AppLogger.consoleEnabled = true
            // These processes get logging, an MMKV data store, DeviceUtils and SPLogger, and
            // nothing from initServices. The data store is registered before LoggerInitializer.initLogger.
            DataStoreManager.register(MmkvDataStoreProvider(getInstance()!!))
            DeviceUtils.init(getInstance()!!)
            LoggerInitializer.initLogger(getInstance()!!, getInstance()!!.moduleContext)
            return
        }

        // MMKV is initialized only when it has no root directory yet, which keeps an earlier
        // initialization in this process. The logging and data-store setup then matches the
        // tracking branch.
        if (ProcessUtils.isProcess(":sync")) {
            super.onCreate()
            DeviceUtils.init(getInstance()!!)
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(getInstance()!!)
            }
            LoggerManager.setLoggerFactory(BBLoggerFactory())
            AppLogger.enabled = true
            AppLogger.bbLoggerDisabled = true
            AppLogger.consoleEnabled = true
            DataStoreManager.register(MmkvDataStoreProvider(getInstance()!!))
            DeviceUtils.init(getInstance()!!)
            LoggerInitializer.initLogger(getInstance()!!, getInstance()!!.moduleContext)
            return
        }

        // Light processes skip all app setup, including initServices.
        if (ProcessUtils.isLightProcess()) {
            super.onCreate()
            return
        }

        // The four schedules mirror initThreadPool. VersionInfoTask is submitted only in the main
        // process and only when Firebase preloading is on.
        if (ProcessUtils.isMainProcess() && FirebaseHelper.isPreloadEnabled()) {
            val cacheExecutor = TaskSchedule<Any?>().apply {
                kind = ThreadPoolKind.Cache
            }
            val singleExecutor = TaskSchedule<Any?>().apply {
                kind = ThreadPoolKind.Single
            }
            val cpuExecutor = TaskSchedule<Any?>().apply {
                kind = ThreadPoolKind.CPU
            }
            val ioExecutor = TaskSchedule<Any?>().apply {
                kind = ThreadPoolKind.IO
            }

            // kind was set to Cache just above, so VersionInfoTask runs on the Cache pool.
            val schedule = when (cacheExecutor.kind) {
                ThreadPoolKind.Single -> singleExecutor
                ThreadPoolKind.CPU -> cpuExecutor
                ThreadPoolKind.IO -> ioExecutor
                else -> cacheExecutor
            }
            schedule.worker = VersionInfoTask(this)
            schedule.submit()
        }

        // Failures from the launch API are swallowed so they cannot stop startup.
        runCatching {
            LuBanMgr.getLaunch2Api()?.onAppOnCreateStart(this)
        }
        try {
            LaunchMonitorHolder.factory.getInstance()
            AspectRecorder.markEnd(
                "Launch_Provider",
                "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#onApplicationOnCreateStart"
            )

            // The :phoenix process returns before super.onCreate and initServices; the finally
            // below still calls LuBanMgr.onCreateEnd.
            if (ProcessUtils.isProcess(":phoenix")) return

            super.onCreate()

            // Service registration and the launch task runner come after super.onCreate, so the
            // framework's setup is done before any launch task runs.
            initServices()

            // Throws when appComponent or its config is still null. Because appComponent is
            // assigned in this class only by initUserSession, full startup needs that call to have
            // happened by the time initServices returns.
            Objects.requireNonNull(getInstance()!!.appComponent!!.appConfig().config)
        } finally {
            LuBanMgr.onCreateEnd(this)
        }
    }

    /**
     * Registers service implementations and routes, picks a task runner for the process and runs
     * it synchronously. The elapsed milliseconds since entry are then logged; for example, entry
     * at 1000 and a log at 1350 gives 350.
     */
    fun initServices() {
        val start = System.currentTimeMillis()

        // Fixed environment values for this build: release build type and the TH region.
        EnvUtils.buildType = "release"
        EnvUtils.region = "TH"
        EnvUtils.enabled = true
        SdkUtil.logService = SdkProviderImpl()
        // Each of these registrations passes a factory lambda that constructs a new implementation
        // object; the registrations from ImageLoader on pass objects that already exist.
        ServiceRouter.register(
            DrawableService::class.java, { DrawableServiceImpl() }
        )
        ServiceRouter.register(
            PasswordService::class.java, { PasswordServiceImpl() }
        )
        ServiceRouter.register(
            UiService::class.java, { UiServiceImpl() }
        )
        ServiceRouter.register(
            AndroidKVStoreService::class.java, { AndroidKVStoreServiceImpl() }
        )
        ServiceRouter.register(
            UriParseService::class.java, { UriParseServiceImpl() }
        )
        ServiceRouter.register(
            AccountService::class.java, { AccountServiceImpl() }
        )
        ServiceRouter.register(
            GsonService::class.java, { GsonServiceImpl() }
        )
        ServiceRouter.register(
            FileService::class.java, { FileServiceImpl() }
        )
        ServiceRouter.register(
            AttributesService::class.java, { AttributesServiceImpl() }
        )
        ServiceRouter.register(
            NetworkService::class.java, { NetworkServiceImpl() }
        )
        ServiceRouter.register(
            FileStorageService::class.java, { FileStorageServiceImpl() }
        )
        // The login screens' tracker (AnalyticsTracker); TrackingServiceImpl stood registered nowhere.
        ServiceRouter.register(
            com.ixbevo.merge_common.services.AnalyticsTracker::class.java, { com.dalveren.app.serviceimpl.TrackingServiceImpl() }
        )
        ServiceRouter.register(
            ValidValueService::class.java, { ValidValueServiceImpl() }
        )
        // New screens' resources take the chosen language (BaseLocalizedActivity asks for it).
        ServiceRouter.register(
            com.ixbevo.merge_common.services.ResourcesUpdater::class.java, { com.dalveren.app.serviceimpl.ResourcesServiceImpl() }
        )
        ServiceRouter.register(ImageLoader::class.java, ImageServiceProvider.instance)
        ServiceRouter.register(RouteHook::class.java, BaseRouteFactory)
        ServiceRouter.register(com.dalveren.commonbase.apprl.routes.base.HookRoute::class.java, com.dalveren.app.pluginbridge.BaseRouteCompatFactory)
        ServiceRouter.register(com.ixbevo.merge_common.services.ActivityTracker::class.java, com.dalveren.app.util.diff.LifecycleServiceProvider.instance)
        ServiceRouter.register(com.ixbevo.merge_common.services.NavigationService::class.java, com.dalveren.app.util.diff.NavigationServiceProvider.instance)
        ServiceRouter.register(com.ixbevo.merge_common.services.PaymentLauncher::class.java, com.dalveren.app.util.diff.LoginPopupServiceProvider.instance)
        ServiceRouter.register(com.ixbevo.merge_common.services.MessageService::class.java, com.dalveren.app.util.diff.NotiServiceProvider.instance)
        // The app's language (the device store's "language") as the service GALanguage updates.
        val languageListeners = LanguageConfiguration.ListenerHolder()
        // The factory creates a new LanguageConfiguration each time, but all of them share the
        // single languageListeners holder created above. The language getter and setter read
        // dataComponent when they are called, not at registration, so dataComponent must be set by
        // the time the language is first used.
        ServiceRouter.register(LanguageConfiguration::class.java) {
            object : LanguageConfiguration {
                override fun languageStore() = object : LanguageConfiguration.LanguageStore {
                    override var language: String?
                        get() = dataComponent!!.localStore().getLanguage()
                        set(value) = dataComponent!!.localStore().setLanguage(value)
                }
                override fun listenerHolder() = languageListeners
            }
        }
        // The app's own routes come before the plugins' (registered at priority 0).
        RoutingRegistry.getInstance().register(
            1,
            RoutingBuilder()
                .add(AndroidSettingsRoute())
                .add(AppSettingsRoute())
                .add(PermissionSettingsRoute())
                .add(NfcSettingsRoute())
                .add(PhotoProxyRoute())
                .add(ClientRoute())
                .add(NotificationsRoute())
                .add(NotificationFolderRoute())
                .add(ActionBoxRoute())
                .add(LoginPageRoute())
                .add(SignupRoute())
                .add(PhoneRegistrationRoute())
                .add(IvsLoginRoute())
                .add(ScannerRoute())
                .add(PayCodeScannerRoute())
                .add(CameraRedirectRoute())
                .add(ImageBrowserRoute())
                .add(MapRoute())
                .add(YouTubePlayerRoute())
                .add(SimpleWebPageRoute())
                .add(WebCaptchaRoute())
                .add(RingtoneSettingsRoute())
                .add(HceDefaultPayRoute())
                .add(AppDirStatRoute())
                .add(MainPageRoute())
                .add(MeRoute())
                .add(HomeRedirectRoute())
        )
        // The catch-all routes are asked after the plugins' (priority 0): a web address opens the
        // web page, any other page name a React page.
        RoutingRegistry.getInstance().register(
            -1,
            RoutingBuilder()
                .add(WebPageRoute())
                .add(ReactRoute())
        )
        // The holder is given the bridge before initialize runs. restartApp later casts
        // RegionApiHolder.api back to SpaAuthBridge, so replacing it with another type would make
        // that cast throw.
        val regionApi = SpaAuthBridge(this, AppRegion.TH)
        RegionApiHolder.api = regionApi
        regionApi.initialize(this)
        ServiceRouter.register(
            IPurchase::class.java, { PurchaseServiceImpl() }
        )
        ServiceRouter.register(
            LaunchAdToolsService::class.java, { LaunchAdToolsServiceImpl() }
        )
        ServiceRouter.register(com.ixbevo.merge_common.services.PlaybackTimer::class.java, com.dalveren.app.util.diff.UserIdServiceProvider.instance)

        // the process counts as "other" when it matches one of the listed process suffixes
        val processType = when {
            // Both remaining branches yield main, so any process not listed in SPECIAL_PROCESS_SUFFIXES runs
            // MainTaskRunner.
            ProcessUtils.SPECIAL_PROCESS_SUFFIXES.any { ProcessUtils.isProcess(it) } -> "other"
            ProcessUtils.getProcessName() == "com.beeasy.renreren" -> "main"
            else -> "main"
        }

        // Process.setThreadPriority(int) changes the calling thread, which is the main thread when
        // this runs from onCreate; a failure is only logged.
        if (ProcessUtils.isMainProcess()) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)
            } catch (e: Exception) {
                AppLogger.info("setPriority to THREAD_PRIORITY_AUDIO fail")
            }
        }

        // Each toggle is read in turn. If one read throws, the assignments after it are skipped,
        // including the final true, and the exception is dropped.
        try {
            androidx.appcompat.d.c_4 = AlphaLaunchConfig.getInstance(this).isEnabled("launch_monitor_broadcast_enable")
            androidx.appcompat.d.d = AlphaLaunchConfig.getInstance(this).isEnabled("launch_monitor_message_enable")
            androidx.appcompat.d.e_3 = AlphaLaunchConfig.getInstance(this).isEnabled("launch_monitor_runnable_enable")
            androidx.appcompat.d.f = AlphaLaunchConfig.getInstance(this).isEnabled("launch_monitor_lifecycle_enable")
            androidx.appcompat.d.b = AlphaLaunchConfig.getInstance(this).isEnabled("launch_monitor_service_enable")
            androidx.appcompat.d.g_3 = true
        } catch (e: Exception) {
        }

        // processType is lowercased before matching. A value other than "main" or "other" would
        // throw and abort startup.
        val runner = when (processType.lowercase()) {
            "main" -> MainTaskRunner(this)
            "other" -> OtherTaskRunner(this)
            else -> throw IllegalArgumentException("your process config is wrong")
        }
        runner.init()
        val statusCallback = ShopeeTaskStatusCallback(this, launchTimer)
        // The flag is true only while runner.start runs on this thread.
        LaunchTaskConfig.isStarting = true
        runner.start(statusCallback)
        LaunchTaskConfig.isStarting = false
        AppLogger.info(" needStartLaunchFramework : ${System.currentTimeMillis() - start}")

        LaunchMonitorHolder.factory.getInstance()
        AspectRecorder.markEnd(
            "application_start",
            "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#onApplicationOnCreateEnd"
        )
    }

    /**
     * Queues ConfigLoadTask early in attachBaseContext so the settings config loads off the main
     * thread.
     */
    fun initThreadPool() {
        val cacheExecutor = TaskSchedule<Any?>().apply {
            kind = ThreadPoolKind.Cache
        }
        val singleExecutor = TaskSchedule<Any?>().apply {
            kind = ThreadPoolKind.Single
        }
        val cpuExecutor = TaskSchedule<Any?>().apply {
            kind = ThreadPoolKind.CPU
        }
        val ioExecutor = TaskSchedule<Any?>().apply {
            kind = ThreadPoolKind.IO
        }

        // cacheExecutor.kind was just set to Cache, so the when always picks cacheExecutor.
        val schedule = when (cacheExecutor.kind) {
            ThreadPoolKind.Single -> singleExecutor
            ThreadPoolKind.CPU -> cpuExecutor
            ThreadPoolKind.IO -> ioExecutor
            else -> cacheExecutor
        }
        schedule.worker = ConfigLoadTask()
        schedule.submit()
    }

    /**
     * Adds a FirebaseCrashListener to the crash report registry under the registry's own lock,
     * unless contains reports it is already there. Any Throwable is logged as a warning, so a
     * problem here never stops attachBaseContext.
     */
    fun addCrashListener() {
        try {
            val crashListenerRegistry = com.google.firebase.crashlytics.luban.CrashReportListeners.Holder.INSTANCE
            val listener = FirebaseCrashListener()
            synchronized(crashListenerRegistry) {
                if (!crashListenerRegistry.listeners.contains(listener)) {
                    crashListenerRegistry.listeners.add(listener)
                }
            }
        } catch (e: Throwable) {
            AppLogger.warn("Add FirebaseCrashListener Exception", e)
        }
    }

    /**
     * An exception from the framework bind becomes false, so callers handle it as a refused bind
     * instead of a crash. The executor overload below does the same.
     */
    final override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        return try {
            super.bindService(service, conn, flags)
        } catch (e: Exception) {
            false
        }
    }

    final override fun bindService(
        service: Intent,
        flags: Int,
        executor: Executor,
        conn: ServiceConnection
    ): Boolean {
        return try {
            super.bindService(service, flags, executor, conn)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Resolves preferences in up to four tiers. First the SharedPrefHook, when enabled; a hook
     * failure is reported, turns the hook off for later calls and falls back to the framework.
     * Then, if that gave null, either the plain framework call or, with the compat toggle on, the
     * guarded sequence below.
     */
    fun getSharedPreferencesCompat(name: String?, mode: Int): SharedPreferences? {
        // The hook's enabled flag is read once here. A failure inside the hook turns it off, so
        // every later call skips the hook.
        val hookEnabled = SharedPrefHook.getInstance(getInstance()).enabled
        var preferences: SharedPreferences?
        if (hookEnabled) {
            try {
                preferences = SharedPrefHook.getInstance(getInstance()).getSharedPreferences(name, mode)
            } catch (e: Exception) {
                LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, "Hook sp failed")
                SharedPrefHook.getInstance(getInstance()).enabled = false
                preferences = super.getSharedPreferences(name, mode)
            }
        } else {
            preferences = null
        }
        if (preferences == null) {
            if (AlphaLaunchConfig.getInstance(getInstance()).isEnabled("android_get_shared_preference_compat")) {
                // Each attempt is wrapped so an exception moves on to the next tier instead of
                // escaping. If the ContextReflection attempt also fails, the result is null.
                val firstTry = runCatching { super.getSharedPreferences(name, mode) }
                preferences = if (firstTry.exceptionOrNull() != null) {
                    // retry with flag 0x10 cleared, then fall back to ContextReflection
                    val secondTry = runCatching {
                        // Flag 0x10 is cleared only for the duration of the retry and set again
                        // once the retry returns.
                        ContextReflection.setFlags(this, ContextReflection.getFlags(this) and 0x10.inv())
                        val retried = super.getSharedPreferences(name, mode)
                        ContextReflection.setFlags(this, ContextReflection.getFlags(this) or 0x10)
                        retried
                    }
                    if (secondTry.exceptionOrNull() != null) {
                        runCatching { ContextReflection.createSharedPreferences(this, name!!, mode) }.getOrNull()
                    } else {
                        secondTry.getOrNull()
                    }
                } else {
                    firstTry.getOrNull()
                }
            } else {
                // With the compat toggle off, a framework exception is not caught here.
                preferences = super.getSharedPreferences(name, mode)
            }
        }
        return preferences
    }

    /**
     * Returns a cache directory path remembered in MmkvPathCache until it expires, so repeat calls
     * skip the framework lookup. Any Throwable is reported and answered with the base context's
     * cache directory.
     */
    final override fun getCacheDir(): File? {
        val context = baseContext
        var cacheDir: File?
        try {
            // init is called on every request; when the cache is not initialized afterwards, the
            // framework path is used and nothing is stored.
            MmkvPathCache.init()
            if (!MmkvPathCache.initialized) {
                cacheDir = context.cacheDir
            } else {
                val cache = MmkvPathCache.cache
                // An entry stored at time t is served while now minus t is at most
                // defaultExpiryMillis. For example, with t = 5000 and a limit of 1000 it is served
                // up to now = 6000 and refreshed after that.
                val entry = cache.get("cache_dir") as MmkvPathCache.PathEntry?
                // serve the cached path while it has not expired
                if (entry != null && System.currentTimeMillis() - entry.updatedTime <= MmkvPathCache.defaultExpiryMillis()) {
                    return File(entry.path)
                }
                // A null framework result is returned as-is and not stored, so the next call asks
                // the framework again.
                cacheDir = context.cacheDir
                if (cacheDir != null) {
                    val newEntry = MmkvPathCache.PathEntry("cache_dir", cacheDir.absolutePath, System.currentTimeMillis())
                    cache.put("cache_dir", newEntry)
                    MmkvPathCache.save(newEntry)
                }
            }
        } catch (e: Throwable) {
            MmkvPathCache.reportError(e)
            cacheDir = context.cacheDir
        }
        return cacheDir
    }

    /**
     * Same path cache as getCacheDir, keyed by the type argument. A null type is stored under the
     * key "null".
     */
    final override fun getExternalFilesDir(type: String?): File? {
        val context = baseContext
        var externalFilesDir: File?
        try {
            MmkvPathCache.init()
            if (!MmkvPathCache.initialized) {
                externalFilesDir = context.getExternalFilesDir(type)
            } else {
                val key = type ?: "null"
                val cache = MmkvPathCache.cache
                val entry = cache.get(key) as MmkvPathCache.PathEntry?
                // serve the cached path while it has not expired
                if (entry != null && System.currentTimeMillis() - entry.updatedTime <= MmkvPathCache.defaultExpiryMillis()) {
                    externalFilesDir = File(entry.path)
                } else {
                    externalFilesDir = context.getExternalFilesDir(type)
                    if (externalFilesDir != null) {
                        val newEntry = MmkvPathCache.PathEntry(key, externalFilesDir.absolutePath, System.currentTimeMillis())
                        cache.put(key, newEntry)
                        MmkvPathCache.save(newEntry)
                    }
                }
            }
        } catch (e: Throwable) {
            MmkvPathCache.reportError(e)
            externalFilesDir = context.getExternalFilesDir(type)
        }
        return externalFilesDir
    }

    /**
     * Same cache pattern as getCacheDir, under the key "files_dir".
     */
    final override fun getFilesDir(): File? {
        val context = baseContext
        var filesDir: File?
        try {
            MmkvPathCache.init()
            if (!MmkvPathCache.initialized) {
                filesDir = context.filesDir
            } else {
                val cache = MmkvPathCache.cache
                val entry = cache.get("files_dir") as MmkvPathCache.PathEntry?
                // serve the cached path while it has not expired
                if (entry != null && System.currentTimeMillis() - entry.updatedTime <= MmkvPathCache.defaultExpiryMillis()) {
                    return File(entry.path)
                }
                filesDir = context.filesDir
                if (filesDir != null) {
                    val newEntry = MmkvPathCache.PathEntry("files_dir", filesDir.absolutePath, System.currentTimeMillis())
                    cache.put("files_dir", newEntry)
                    MmkvPathCache.save(newEntry)
                }
            }
        } catch (e: Throwable) {
            MmkvPathCache.reportError(e)
            filesDir = context.filesDir
        }
        return filesDir
    }

    /**
     * The theme is built by super once and kept, so repeat calls return the same object.
     */
    final override fun getTheme(): Resources.Theme? {
        if (theme == null) {
            val theme = super.getTheme()
            this.theme = theme
        }
        return theme
    }

    /**
     * Clearing the cached theme after super.setTheme makes the next getTheme rebuild it with the
     * new resource.
     */
    final override fun setTheme(resid: Int) {
        super.setTheme(resid)
        theme = null
    }

    /**
     * A configuration change can carry a different locale, so the locale stored on the device is
     * applied again; light processes skip this.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ProcessUtils.isLightProcess()) {
            return
        }
        refreshLocale()
    }

    /**
     * On API 30 and above, when super finds no name for UserManager, this returns "user", the
     * Context.USER_SERVICE name. Other classes and older APIs get super's answer unchanged.
     */
    final override fun getSystemServiceName(serviceClass: Class<*>): String? {
        var name = super.getSystemServiceName(serviceClass)

        if (Build.VERSION.SDK_INT >= 30 && name == null && UserManager::class.java == serviceClass) {
            name = "user"
        }
        return name
    }

    /**
     * The cached web pages are dropped to release memory; light processes skip this.
     */
    final override fun onLowMemory() {
        super.onLowMemory()
        if (ProcessUtils.isLightProcess()) {
            return
        }
        WebViewCache.cachedPages.clear()
    }

    /**
     * Times only super.onTrimMemory. When LaunchStatsCache is enabled and has a map, the record is
     * appended to the list for this trim level, and the list is created on the first record for
     * that level. Any exception is dropped.
     */
    final override fun onTrimMemory(level: Int) {
        val start = SystemClock.uptimeMillis()
        super.onTrimMemory(level)
        try {
            val end = SystemClock.uptimeMillis()
            val timeConsuming = JsonObject()
            timeConsuming.addProperty("st", start)
            timeConsuming.addProperty("et", end)
            // For example, st = 1000 and et = 1004 give dur = 4.
            timeConsuming.addProperty("dur", (end - start))
            if (LaunchStatsCache.enabled) {
                val records = LaunchStatsCache.reportsById
                if (records != null) {
                    if (!records.containsKey(level))
                        records[level] = ArrayList()
                    records[level]?.add(timeConsuming)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every preference lookup through this Context, including openPreferences, goes through
     * SharedPreferencesFactory.
     */
    final override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences? {
        return SharedPreferencesFactory.getSharedPreferences(
            this, name, mode
        )
    }

    /**
     * Does nothing before instance is set; after that, the device store's locale is applied to
     * this object's resources.
     */
    fun refreshLocale() {
        if (!isInitialized) {
            return
        }
        updateLocale(
            resources,
            appComponent
        )
    }

    /**
     * Builds a new per-user component from dataComponent and the given user, and sets the hashed
     * user id on Firebase Analytics, or queues it until FirebaseHelper reports it has finished.
     * Errors from that part are logged and do not stop the session. The sound sync task then runs
     * asynchronously.
     */
    fun initUserSession(info: UserInfo) {
        val component = dataComponent!!
        // Replaces appComponent outright, so code that kept the old component still holds the
        // previous user's data.
        appComponent = AppUserComponentImpl(AppUserModule(info), component)

        com.google.android.play.core.splitinstall.j0().m()
        // Only the hashed id is sent to analytics, never the raw user id.
        val realUserId =
            UserIdHelper.hash(info.userId.toString())
        try {
            if (FirebaseHelper.isFinished()) {
                FirebaseAnalytics.getInstance(getInstance()!!).setUserId(realUserId)
            } else {
                FirebaseHelper.whenFinished(
                    SetUserIdAction(
                        realUserId
                    )
                )
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }

        AsyncExecutor.execute(NotificationTask.SOUND_SYNC)
    }

    /**
     * Tears down the session in this order: the token store, the web data (clearWebData still uses
     * the old appComponent here), the stored login token, user info, preference stores, the
     * database and activation prefs. It then rebuilds the session for an empty user and clears the
     * dynamic MMKV store.
     */
    fun logout(relaunch: Boolean) {
        loggingOut = true

        FlowTracker.recordFlowEvent("logout", FlowTracker.defaultSource, null)

        // Live activities are cancelled before any stored user data is cleared.
        LiveActivityNotifier.ActiveNotificationCanceller().cancelLiveActivities(this)

        AppsFlyerHelper.setUserId("")

        if (EnvUtils.INSTANCE.isDebugBuild()) {
            ExecutorProxy.execute(
                MainThreadExecutor.getExecutor(MainThreadExecutor.ThreadType.CACHE),
                HomeRunnable.refreshTask
            )
        }

        // The gateway token is cleared before the token store is reloaded below.
        GatewayTokenManager.getInstance().clearToken()

        // reset token
        val tokenStore = dataComponent!!.tokenStore()
        // The token store's user id, token, fb token and session id are set from the values
        // PrefStores now holds, with 0 and null as the defaults.
        val stores = PrefStores.getInstance()
        Objects.requireNonNull(tokenStore)
        tokenStore.setUserId(stores.userId().get(0L) as Long?)
        tokenStore.setToken(stores.token().get(null) as String?)
        tokenStore.setFbToken(EncryptedPref<String>(stores, stores.d, "fbToken").get(null) as String?)
        tokenStore.setSessionId(stores.sessionId().get(null) as String?)
        clearWebData()

        // get userInfo first
        val userInfoStore = dataComponent!!.userInfoStore()
        // The current user's id is needed to blank that user's login token and to find the last
        // login id, so it must be read before setUserInfo replaces the stored user info below.
        val info = userInfoStore.getUserInfo()
        val dataLoginStore = dataComponent!!.userLoginStore()

        // reset current login user
        val userId = info.userId
        // Only the current user's entry loses its token. For example, entries for ids 1 (token x)
        // and 2 (token y) with current user 1 become 1 (token "") and 2 (token y).
        val list = (dataLoginStore.userLoginDataStore.get() as Iterable<UserLoginData>).map { loginData ->
            if (loginData.userId == userId) {
                loginData.copy(token = "")
            } else {
                loginData
            }
        }
        dataLoginStore.userLoginDataStore.set(list)

        val loginData = dataLoginStore.getUserLoginData(info.userId)
        if (loginData != null) {
            // A missing loginIdType is passed as the empty name, and the last login id is saved
            // only when getLoginId finds one.
            val loginUserInfo = info.getLoginId(loginData.loginIdType?.name ?: "")
            if (loginUserInfo != null) {
                dataComponent!!.deviceStore().setLastLoginId(loginUserInfo)
            }
        }

        // replace the stored user info with an empty one
        val finalInfo = UserInfo()
        userInfoStore.setUserInfo(finalInfo)

        val prefStores = PrefStores.getInstance()
        prefStores.b().clear()
        prefStores.a()

        // The cache is cleared before the singleton is nulled, so the next getInstance call
        // creates a new manager.
        DatabaseManager.getInstance().clearCache()
        Objects.requireNonNull(DatabaseManager.getInstance())
        DatabaseManager.instance = null

        ActivateFlowManager.getInstance().clearPrefs()

        // The per-user component is rebuilt for the empty UserInfo, so appComponent stays non-null
        // after logout.
        initUserSession(finalInfo)

        val mmkv = DynamicDataStore.mmkv
        if (mmkv != null) {
            val keys = mmkv.allKeys()
            if (keys != null && keys.isNotEmpty()) {
                SdkUtil.logInfo(
                    "DynamicDataStore",
                    "onLogout clear persist keys: ${mmkv.allKeys()?.toList()}"
                )
                // Clearing runs off the calling thread when the store has any keys; logout returns
                // without waiting for it.
                AsyncExecutor.execute { mmkv.clearAll() }
            }
        }

        loggingOut = false
        // restartApp gets relaunch false here, so the restart counter is left alone and the splash
        // restart is posted 2000 ms later on the UI thread.
        if (relaunch) {
            restartApp(false, null, null)
        }
    }

    /**
     * Loads the settings config inside a pool task and returns null.
     */
    class ConfigLoadTask : TaskWorker<Any?> {

        override fun onDoTask(): Any? {
            SettingConfigStore.getInstance().getConfig()
            return null
        }
    }

    companion object {
        /**
         * Volatile so a value set by attachBaseContext or onCreate on the main thread is visible
         * to other threads calling getInstance.
         */
        @JvmField
        @Volatile
        var instance: ShopeeApplication? = null

        /**
         * Set when the companion is initialized, then passed to the launch and focus-window APIs
         * as the start point in attachBaseContext.
         */
        @JvmField
        var startUptimeMillis = SystemClock.uptimeMillis()

        private const val TAG = "com.dalveren.app.application.ShopeeApplication"

        @JvmStatic
        val isInitialized: Boolean
            get() = instance != null

        /**
         * Deletes the files of the MMKV store [id] (its data file and its .crc file) under the MMKV
         * root; nothing happens while MMKV has no root.
         */
        @JvmStatic
        fun deleteMmkv(id: String) {
            val rootDir = MMKV.getRootDir() ?: return
            File(rootDir, id).delete()
            File(rootDir, "$id.crc").delete()
        }

        /**
         * Applies the device store's locale to the given resources, but only when the current
         * locale is missing or different. It then applies the same locale to a second Resources
         * object when that is not the same one. Any Throwable is dropped, which can leave the
         * locale applied to only some of them.
         */
        @JvmStatic
        fun updateLocale(
            resources: Resources,
            appComponent: AppUserComponent?
        ) {
            if (!isInitialized) {
                return
            }
            try {
                val configuration = resources.configuration
                // Needs a non-null appComponent; with none, the !! throws and the catch below ends
                // the call.
                val localeToSwitchTo = appComponent!!.deviceStore().getLocale()
                val currentLocale = LocaleUtils.getLocale(configuration)
                if (currentLocale == null || currentLocale != localeToSwitchTo) {
                    configuration.setLocale(localeToSwitchTo)
                    resources.updateConfiguration(configuration, resources.displayMetrics)

                    val appResources = com.chinanetcenter.wcs.android.entity.c.c.resources
                    if (resources != appResources) {
                        val appConfiguration = appResources.configuration
                        appConfiguration.setLocale(localeToSwitchTo)
                        appResources.updateConfiguration(appConfiguration, appResources.displayMetrics)
                    }
                    val currentApplicationContext = com.chinanetcenter.wcs.android.entity.c.c
                    if (currentApplicationContext != null) {
                        androidx.appcompat.g.s = currentApplicationContext.resources
                    }
                }
            } catch (e: Throwable) {
                // ignored
            }
        }

        /**
         * Opens preferences in MODE_PRIVATE through the overridden getSharedPreferences.
         */
        @JvmStatic
        fun openPreferences(name: String?): SharedPreferences? =
            getInstance()!!.getSharedPreferences(name, Context.MODE_PRIVATE)

        /**
         * Clears the WebView cookies but keeps the cert cookie. The cookie is read from the OkHttp
         * cookie jar before the clear and written back through CookieFacade afterwards. The web
         * cache directory and the stored WebViewActivity URLs and headers are then cleared.
         */
        @JvmStatic
        fun clearWebData() {
            // The toggle defaults to true, so the CSRF inject flag is reset unless the toggle is
            // explicitly off.
            if (getInstance()!!.appComponent!!.miscUtil().isToggleOn(
                    "spp_toggle-android",
                    "reset_inject_csrf_cookie_flag",
                    true
                )
            ) {
                CsrfTokenUtil.injectCsrfCookieFlag.set(false)
            }

            // collect cert cookie to reset after clear cookie
            val cm = CookieManager.getInstance()
            val reserveCookieList = ArrayList<Cookie>()
            val certCookieNames = Collections.singletonList("AC_CERT_D")
            val certCookies = ArrayList<Cookie>()
            // Both checks are on constants, so cookies are always collected from the fixed URL. A
            // failure is logged and the clear then goes ahead without any cert cookies to put
            // back.
            if (!TextUtils.isEmpty("https://mall.example/") && !ListUtils.isNullOrEmpty(certCookieNames)) {
                try {
                    val url = "https://mall.example/".toHttpUrlOrNull()
                    if (url != null) {
                        for (cookie in getInstance()!!.appComponent!!.okHttpClient().cookieJar.loadForRequest(url)) {
                            if (certCookieNames.contains(cookie.name)) {
                                certCookies.add(cookie)
                            }
                        }
                    }
                } catch (e: Exception) {
                    com.tencent.mars.xlog.XLog.error("RequestUtil", e.message, e)
                }
            }
            reserveCookieList.addAll(certCookies)

            // clear
            cm.removeAllCookie()
            // The cookie removal is synced before the kept cookies are written back, so the
            // write-back is not undone by the clear.
            cm.removeSessionCookie()
            CookieSyncManager.getInstance().sync()

            // reset cert cookie
            for (cookie in reserveCookieList) {
                // Only the name and value are written back, under the cookie's domain; attributes
                // such as expiry and path are not carried over.
                CookieFacade.setCookie(cookie.domain, cookie.name + "=" + cookie.value + ";")
            }
            CookieFacade.sync()

            FileManager.instance.deleteDirectory(File(PathManager.instance.getPath("webcache", true)))
            // Each collection is cleared under its own lock, and the counter is reset under the
            // headers lock.
            synchronized(WebViewActivity.urls) {
                WebViewActivity.urls.clear()
            }
            synchronized(WebViewActivity.headers) {
                WebViewActivity.headers.clear()
                WebViewActivity.counter = 0
            }
        }

        /**
         * Returns the running instance or throws when none can be found. A null instance also
         * fails the `is` check, so restartToHome and SafeModeHelper.onInvalidApplication run
         * before the global context is tried as a fallback.
         */
        @JvmStatic
        fun getInstance(): ShopeeApplication {
            // restart to home if the instance is not a ShopeeApplication
            if (instance !is ShopeeApplication) {
                try {
                    restartToHome(me.lwn.library.globalcontext.GlobalContext.getContext())
                } catch (ignored: Throwable) {
                }
                SafeModeHelper.onInvalidApplication()
            }

            // if we have instance == null, and then somehow the global context app has been initialized and is ShopeeApplication instance
            if (instance == null && me.lwn.library.globalcontext.GlobalContext.getContext() is ShopeeApplication) {
                // The global context is adopted as instance only when it is a ShopeeApplication.
                instance = me.lwn.library.globalcontext.GlobalContext.getContext() as ShopeeApplication
                return instance!!
            }

            return instance!!
        }

        /**
         * Restarts into the home activity with FLAG_ACTIVITY_CLEAR_TOP, using
         * HomeActivity.application when it is set.
         */
        @JvmStatic
        fun restartToHome(context: Context?) {
            var context = context
            // HomeActivity.application, when set, takes precedence over the passed context. With
            // both null, nothing is started.
            val applicationContext = HomeActivity.application
            if (applicationContext != null) {
                context = applicationContext
            }
            if (context != null) {
                val homeIntent = Intent(context, HomeActivity_::class.java)
                homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                com.jakewharton.processphoenix.AppRestarter.restart(
                    context,
                    homeIntent
                )
            }
        }

        /**
         * Restarts into SplashActivity with an optional tab and toast. With relaunch true the
         * restart is immediate and counted; otherwise it is posted to the UI thread 2000 ms later.
         * Exceptions from the restart call are dropped in both cases.
         */
        @JvmStatic
        fun restartApp(relaunch: Boolean, tabId: String?, toast: String?) {
            CyberEyeManager.reset()
            // A failed cookie sync is ignored so the restart still happens.
            try {
                CookieSyncManager.getInstance().sync()
            } catch (ignored: Exception) {
            }

            if (relaunch) {
                // The count limits consecutive relaunches. From 0, the first two calls raise it to
                // 1 and then 2 and restart; the third call finds 2, resets it to 0 and returns
                // without restarting.
                if (getInstance()!!.appComponent!!.deviceStore().getRestartCount() == 2) {
                    getInstance()!!.appComponent!!.deviceStore().setRestartCount(0)
                    return
                }
                getInstance()!!.appComponent!!.deviceStore()
                    .setRestartCount(getInstance()!!.appComponent!!.deviceStore().getRestartCount() + 1)
            }

            val regionApi = RegionApiHolder.api
            val application = getInstance()
            // Throws when RegionApiHolder.api is not a SpaAuthBridge or its region is null, and
            // this happens before any intent is built.
            Objects.requireNonNull((regionApi as SpaAuthBridge).region)
            val intent = Intent(application, SplashActivity::class.java)
            // Extras are added only for non-empty values, so null and "" both leave them out.
            if (!TextUtils.isEmpty(tabId)) {
                intent.putExtra("tabId", tabId)
            }
            if (!TextUtils.isEmpty(toast)) {
                intent.putExtra("onOpenToast", toast)
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (relaunch) {
                try {
                    com.jakewharton.processphoenix.AppRestarter.restart(
                        getInstance(),
                        intent
                    )
                } catch (e: Exception) {
                }
            } else {
                UiThreadExecutor.getInstance().postDelayed(Runnable {
                    // The trace begin and end are written only when the runnable runs on the main
                    // looper, and both check the same flag so they stay paired.
                    val isMainThread = Looper.getMainLooper() == Looper.myLooper()
                    if (isMainThread) {
                        TraceLogger.begin("run", "com/dalveren/app/application/ShopeeApplication\$1", "runnable")
                    }
                    try {
                        com.jakewharton.processphoenix.AppRestarter.restart(
                            getInstance(),
                            intent
                        )
                    } catch (e: Exception) {
                    }
                    if (isMainThread) {
                        TraceLogger.end("run", "com/dalveren/app/application/ShopeeApplication\$1", "runnable")
                    }
                }, 2000)
            }
        }
    }
}
