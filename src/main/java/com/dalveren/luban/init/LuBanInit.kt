/*
 * Starts the LuBan monitoring modules in stages during the host application's startup. Every start
 * method first calls initBase, which runs once behind baseInitialized and fills AppContextHolder,
 * logging, the handler-thread pre-start and FileCacheService. startCrashMonitor loads crash config
 * and toggles from SharedPreferences or MMKV as ToggleFlags.mmkvMode selects. startMainMonitor
 * installs the main module group only when cached config and toggles restore, and startMonitors
 * loads the full config and toggles, installs the main group, then the rest through
 * startOtherMonitor, inline or on its own thread. The update callbacks write new config or toggles
 * to whichever store the mode selects.
 */
package com.dalveren.luban.init

import com.dalveren.luban.api.ActivityApi
import com.dalveren.luban.api.AptLogApi
import com.dalveren.luban.api.CustomEventApi
import com.dalveren.luban.api.FpsApi
import com.dalveren.luban.api.ImageApi
import com.dalveren.luban.api.LaunchApi
import com.dalveren.luban.api.LcpApi
import com.dalveren.luban.api.NetworkApi
import com.dalveren.luban.api.NonFatalRecorderApi
import com.dalveren.luban.api.PageInfoApi
import com.dalveren.luban.api.RnLagApi
import com.dalveren.luban.api.StorageApi
import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.renreren.common.util.screen.Logger2
import com.google.android.exoplayer2.l2
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.lifecycle.listeners.LifecycleActionTask
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.app.safemode.presentation.ui.SafeModeStartupTask
import com.dalveren.app.spp.activeuser.StartupTask
import com.dalveren.app.spp.bottomtab.BottomTabTask
import com.dalveren.app.ui.cookie.CookieHelper
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CacheHelper
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsApmConfigManager
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.common.mmkv.MmkvHolder
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.context.ContextListener
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.lazy.LazyUtils
import com.dalveren.luban.common.utils.thread.ThreadUtils
import com.dalveren.luban.common.utils.tracker.TrackerClient
import com.dalveren.luban.core.CoreModules
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.luban.module.portal.BgFgPortal
import com.dalveren.luban.report.reporter_http.HttpReportClient
import com.dalveren.luban.threads.DelayedLauncher
import com.dalveren.luban.threads.DispatchType
import com.dalveren.luban.threads.ErrorReporter
import com.dalveren.luban.threads.HandlerThreadUtils
import com.dalveren.luban.threads.IoDispatchers
import com.dalveren.luban.threads.MetricsReporter
import com.dalveren.luban.threads.ThreadDispatch
import com.dalveren.luban.toggle.AsyncToggleSaver
import com.dalveren.luban.toggle.FeatureToggleManager
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.luban.toggle.ToggleConfig
import com.dalveren.luban.toggle.ToggleFlags
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * As a Kotlin object, its init block runs once, when the object is first touched, so initCore has
 * run before any other member here executes.
 */
object LuBanInit {

    val defaultFactory = LazyUtils.createLazy { DefaultInitializer() }

    val sharedInstanceLazy = LazyUtils.createLazy { ModuleInitializer.INSTANCE }

    /**
     * Set only after CoreModules.initialize returns normally, so a failed attempt leaves it false
     * and a later initCore call tries again.
     */
    val coreInitialized = AtomicBoolean(false)

    init {
        initCore()
    }

    /**
     * Errors are logged, not rethrown, because initCore runs from the object's init block, where
     * an escaping exception would fail the object's initialization and make every later access to
     * LuBanInit throw.
     */
    fun initCore() {
        try {
            if (coreInitialized.get()) {
                return
            }
            CoreModules.initialize()
            coreInitialized.set(true)
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
        }
    }

    /**
     * Installs the main module group at most once per process: CoreModules.installed flips from
     * false to true with compareAndSet, so only the first caller, whether startMainMonitor or
     * startMonitors, installs; later callers skip to dispatchAll.
     */
    fun installMainCrashModule() {
        // prepare runs on every call, including calls where the install block below is skipped.
        CoreModules.prepare()

        if (CoreModules.installed.compareAndSet(false, true)) {
            CoreModules.install(CoreModules.launch2Api.value)
            CoreModules.install(CoreModules.focusWindowApi.value)
            CoreModules.install(CoreModules.lcpApi.value)
            CoreModules.install(CoreModules.pageExitApi.value)
            CoreModules.install(CoreModules.fullLoadApi.value)
            CoreModules.install(CoreModules.fpsApi.value)
            CoreModules.install(CoreModules.rnLagApi.value)
            CoreModules.install(CoreModules.blockApi.value)
            CoreModules.install(CoreModules.looperApi.value)
            // The UI module joins only if uiMonitorEnabled is on at the first install; turning the
            // toggle on later changes nothing here because the guard is already set.
            if (FeatureToggles.uiMonitorEnabled) {
                CoreModules.install(CoreModules.uiApi.value)
            }
        }
        // Runs on every call, even a repeat call that installed nothing new.
        ModuleManager.dispatchAll()
    }

    /**
     * Set only at the very end of initBase, so an exception partway through leaves it false and
     * the next start method reruns the whole block.
     */
    val baseInitialized = AtomicBoolean(false)

    /**
     * The first call's arguments win and later ones are ignored, e.g. startCrashMonitor with
     * lockEnabled=false followed by startMonitors with lockEnabled=true leaves
     * AppContextHolder.lockEnabled false, so startOtherMonitor skips the lock module.
     */
    fun initBase(application: Application, contextValid: Boolean, lockEnabled: Boolean) {
        if (!baseInitialized.get()) {
            AppContextHolder.init(application.baseContext)
            AppContextHolder.applicationInstance = application
            // contextValid feeds isInitialized, which later arms the main-thread checks in
            // startCrashMonitor and startMainMonitor and becomes FileCacheService.isDebug below,
            // and also sets LLog.debugEnabled.
            AppContextHolder.isInitialized = contextValid
            LLog.debugEnabled = contextValid

            // time, time1 and time2 chain, so each reported cost covers only its own phase, e.g.
            // stamps 100, 104 and 109 give initLog 4 ms and preStartHandlerThread 5 ms.
            val time = SystemClock.uptimeMillis()
            val logEnabled = ToggleFlags.logEnabled
            LLog.logEnabled = logEnabled
            LLog.logDelegate = LogDelegate
            // The flag and delegate are assigned either way; logging itself starts only when
            // ToggleFlags.logEnabled is true.
            if (logEnabled) {
                LLog.startLogging()
            }
            val time1 = SystemClock.uptimeMillis()
            MetricsReporter.reportCost("LubanInit.initLog", true, time1 - time)

            AppContextHolder.lockEnabled = lockEnabled
            // With the toggle off, neither the pre-start task nor the 120-second delayed task is
            // posted in this process, since this block runs only once.
            if (!ToggleFlags.preStartHandlerThread) {
                LLog.debug("PreStartHandlerThreadUt", "toggle is off, skip!")
            } else {
                HandlerThreadUtils.post(StartupTask.PRE_START_TASK)
                HandlerThreadUtils.postDelayed(LifecycleActionTask.delayedTask, 120L, TimeUnit.SECONDS)
            }
            val time2 = SystemClock.uptimeMillis()
            MetricsReporter.reportCost("LubanInit.preStartHandlerThread", true, time2 - time1)

            LaunchTimeProvider.attachInfo(application)

            MetricsReporter.reportCost("LubanInit.attachInfo", true, SystemClock.uptimeMillis() - time2)

            // Prefer the Application instance, fall back to the base context
            val baseContext = AppContextHolder.appContext
            val appInstance: Context? = when {
                baseContext is Application -> baseContext
                AppContextHolder.applicationInstance != null -> AppContextHolder.applicationInstance
                baseContext?.applicationContext is Application ->
                    AppContextHolder.appContext?.applicationContext as Application
                else -> null
            }
            // Falls back to the raw appContext only when no Application was found; if both are
            // null, FileCacheService is left unconfigured.
            val context = appInstance ?: AppContextHolder.appContext
            if (context != null) {
                val ioDispatcher = IoDispatchers.ioDispatcher
                val isDebug = AppContextHolder.isInitialized
                val logger = LLog.logger
                // FileCacheService is set up at most once: a later attempt only logs its thread
                // name and wall-clock time and keeps the first context, dispatcher and logger.
                if (FileCacheService.initialized) {
                    val content = "Init multiple times by ${Thread.currentThread().name} at ${System.currentTimeMillis()}"
                    Logger2.logger?.debug("FileCacheService", content)
                } else {
                    FileCacheService.isDebug = isDebug
                    FileCacheService.appContext = context
                    FileCacheService.ioDispatcher = ioDispatcher
                    FileCacheService.initialized = true
                    Logger2.logger = logger
                }
            }

            baseInitialized.set(true)
        }
    }

    fun initMmkv(context: Context) {
        // Every failure here is logged and not rethrown. In that case MmkvHolder.mmkv may be
        // unset after this returns.
        try {
            if (ToggleFlags.mmkvEnabled) {
                // MMKV.initialize runs only when no root directory is set yet, so an MMKV setup
                // already done by the host is kept.
                if (MMKV.getRootDir() == null) {
                    MMKV.initialize(context)
                }
                val mmkv = MMKV.defaultMMKV()
                MmkvHolder.mmkv = mmkv
                // Writing a throwaway boolean under "test" exercises the default instance once, so
                // a failing store throws here, inside the try, where it is logged.
                mmkv.encode("test", false)
                // The preload and its test write to FeatureToggleManager's MMKV happen only with
                // both mmkvEnabled and preloadMmkv on.
                if (ToggleFlags.preloadMmkv) {
                    CacheHelper.preloadMmkvInstance()
                    FeatureToggleManager.getMmkv().encode("test", false)
                }
            }
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
        }
    }

    // 捕获崩溃
    fun startCrashMonitor(
        application: Application,
        contextValid: Boolean,
        lockEnabled: Boolean,
    ) {
        // The check reads isInitialized as left by an earlier initBase, before this call's
        // initBase runs. This exception is thrown outside the try, so unlike other failures it
        // reaches the caller.
        if (AppContextHolder.isInitialized && !ThreadUtils.isMainThread()) {
            throw IllegalStateException("must call luban start on main thread")
        }
        try {
            val start = SystemClock.uptimeMillis()
            initBase(application, contextValid, lockEnabled)
            val preInit = SystemClock.uptimeMillis()
            MetricsReporter.reportCost("CrashMonitor.preInit", true, preInit - start)
            val context = AppContextHolder.appContext
            if (context != null) {
                // In MMKV mode, MmkvHolder.init runs first so that MmkvHolder.mmkv is filled
                // before it is passed to both loaders.
                if (!ToggleFlags.mmkvMode) {
                    CcmsApmConfigManager.loadCrashCcms(context)
                    FeatureToggleManager.loadFromSharedPreferences(context)
                } else {
                    MmkvHolder.init(context)
                    CcmsApmConfigManager.loadMmkvCrashCcms(MmkvHolder.mmkv)
                    FeatureToggleManager.loadFromMmkv(MmkvHolder.mmkv)
                }
                val time = SystemClock.uptimeMillis()
                MetricsReporter.reportCost("CrashMonitor.loadConfig", true, time - preInit)

                val installStart = SystemClock.uptimeMillis()
                // Only prepare runs here; the install guard in installMainCrashModule stays false,
                // so a later startMainMonitor or startMonitors still installs the main group.
                CoreModules.prepare()
                val installEnd = SystemClock.uptimeMillis()
                MetricsReporter.reportCost("CrashMonitor.installCrashModule", true, installEnd - installStart)
                ModuleManager.dispatchAll()
                MetricsReporter.reportCost("CrashMonitor.dispatchAll", true, SystemClock.uptimeMillis() - installEnd)
                MetricsReporter.reportCost("CrashMonitor.installCrashModule", true, SystemClock.uptimeMillis() - time)
            }
            LLog.info("LuBanInit", "luban takes ${SystemClock.uptimeMillis() - start}ms to start crash monitor")
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
            // Failures are logged and sent to ErrorReporter instead of propagating, so host
            // startup carries on without the monitor.
            ErrorReporter.report(t)
        }
    }

    // 捕获性能数据
    fun startMonitors(
        application: Application,
        generateCcmsConfig: () -> CcmsDataClass,
        generateToggle: () -> ToggleConfig,
        contextValid: Boolean,
        lockEnabled: Boolean,
        fullMode: Boolean,
        contextListener: ContextListener?,
        tracker: TrackerClient?,
    ) {
        try {
            val start = SystemClock.uptimeMillis()
            initBase(application, contextValid, lockEnabled)
            // Unlike the initBase state, these two are overwritten on every call, so the last
            // caller's values win.
            AppContextHolder.fullMode = fullMode
            AppContextHolder.contextListener = contextListener

            val appContext = AppContextHolder.appContext
            if (appContext != null) {
                MmkvHolder.init(appContext)
            }

            val context = AppContextHolder.appContext
            if (context != null) {
                val s = SystemClock.uptimeMillis()
                // With a non-empty ccmsKey, the full load runs only if loadAllCcmsDecoupleParsing
                // returns false; with an empty key it always runs. E.g. key set and decoupled
                // parsing returns true: the negation gives false, so loadAllCcmsConfig is skipped.
                if (if (ToggleFlags.ccmsKey.length > 0) !CcmsApmConfigManager.loadAllCcmsDecoupleParsing() else true) {
                    val appKey = AppInfoHolder.getAppKey()
                    CcmsApmConfigManager.loadAllCcmsConfig(
                        context,
                        generateCcmsConfig,
                        appKey,
                        ToggleFlags.mmkvMode,
                        MmkvHolder.mmkv
                    )
                }
                val s1 = SystemClock.uptimeMillis()
                MetricsReporter.reportCost("LubanInit.ccmsLoad", true, s1 - s)
                val mmkvMode = ToggleFlags.mmkvMode
                val mmkv = MmkvHolder.mmkv
                // Toggles are applied in memory on this thread before AsyncToggleSaver is queued
                // through dispatchIO with the same mode, context, toggle and MMKV handle.
                val toggle = generateToggle()
                toggle.applyToggles()
                ThreadDispatch.dispatchIO(
                    AsyncToggleSaver(
                        mmkvMode,
                        context,
                        toggle,
                        mmkv
                    )
                )
                MetricsReporter.reportCost("LubanInit.toggleLoad", true, SystemClock.uptimeMillis() - s1)
            }

            // Both HTTP options fall back to false when no common config was loaded. reportRate
            // changes only when a common config exists; otherwise BgFgPortal keeps its previous
            // value.
            HttpReportClient.forceHttp11 = CcmsApmConfig.commonConfig?.forceHttp11 ?: false
            HttpReportClient.useOutHttpClientTpl = CcmsApmConfig.commonConfig?.useOutHttpClientTpl ?: false
            HttpReportClient.payloadProvider = AppInfoHolder.callback?.getPayloadProvider()
            CcmsApmConfig.commonConfig?.let { BgFgPortal.reportRate = it.bgFgReportRate }
            ErrorReporter.handler = l2.ERROR_HANDLER
            if (tracker != null) {
                androidx.recyclerview.a_2.e_3 = tracker
                tracker.init()
            }

            // Module installation needs an application context; without one, this method only logs
            // its total time.
            if (AppContextHolder.appContext != null) {
                val installMainModule = SystemClock.uptimeMillis()
                installMainCrashModule()
                val installed = SystemClock.uptimeMillis()
                MetricsReporter.reportCost("LuBanInit.installMainModule", true, installed - installMainModule)

                // With initInThread on, the second group runs on a new thread named
                // luBanInitThread, so the startOtherMonitor cost below covers only starting the
                // thread; otherwise it covers all the installs on the caller's thread.
                if (FeatureToggles.initInThread) {
                    val thread = Thread({ startOtherMonitor() }, "luBanInitThread")
                    // A failure in AndroidxFixer is reported as non-fatal and does not keep the
                    // thread from starting.
                    try {
                        if (AndroidxFixer.isEnabled()) {
                            AndroidxFixer.fix(thread)
                        }
                    } catch (t: Throwable) {
                        LuBanMgr.getNonFatalTracker().reportException(t)
                    }

                    thread.start()
                } else {
                    startOtherMonitor()
                }

                MetricsReporter.reportCost("LuBanInit.startOtherMonitor", true, SystemClock.uptimeMillis() - installed)

                // Scheduled 30 000 ms (30 s) later on the IO dispatch type, and only when a
                // context exists and delayedTaskEnabled is on.
                if (FeatureToggles.delayedTaskEnabled) {
                    try {
                        ThreadDispatch.dispatchDelayed(30*1000L, DispatchType.IO, BottomTabTask.SAMPLE_SAVE_TASK)
                    } catch (e: Throwable) { }
                }
            }
            LLog.info("LuBanInit", "luban takes ${SystemClock.uptimeMillis() - start}ms to start monitors")
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
            ErrorReporter.report(t)
        }
    }

    /**
     * Forwards every argument unchanged to the looper module and does nothing when looperApi
     * yields null. It neither runs initBase nor installs the looper module itself; the log line
     * records uptime so its timing can be compared with the other start paths.
     */
    fun startInputAnrProtector(
        application: Application,
        enabled: Boolean,
        timeoutMs: Long,
        useMainLooper: Boolean,
        checkIntervalMs: Long,
        delayMs: Long,
        waitForDetectNext5SecElapsedWarnWatcherThreshold: Long,
        foregroundCheckFrequency: Boolean,
        realTimeCheckStrictReport: Boolean,
        alwaysCheckSameSignalReport: Boolean,
        startInputANRProtectFlag: Boolean,
        mainThreadRealDurationThreshold: Boolean,
        inputANRProtectScenario: Int,
        alwaysCheckUnComplatedInputSentenceFlag: Boolean,
        enableActionUpDelayedDetectFlag: Boolean,
        eventHandlingTimeoutDelayMs: Boolean,
    ) {
        LLog.info(
            "devuser",
            "start to init input anr protector, time=${SystemClock.uptimeMillis()}"
        )
        CoreModules.looperApi.value?.startInputAnrProtectV3Early(
            application,
            enabled,
            timeoutMs,
            useMainLooper,
            checkIntervalMs,
            delayMs,
            waitForDetectNext5SecElapsedWarnWatcherThreshold,
            foregroundCheckFrequency,
            realTimeCheckStrictReport,
            alwaysCheckSameSignalReport,
            startInputANRProtectFlag,
            mainThreadRealDurationThreshold,
            inputANRProtectScenario,
            alwaysCheckUnComplatedInputSentenceFlag,
            enableActionUpDelayedDetectFlag,
            eventHandlingTimeoutDelayMs,
        )
    }

    /**
     * Lighter start path: the main group is installed only when both loadCcmsInMain and
     * restoreCachedToggles return true. If either returns false, nothing is installed here, and
     * installation waits for startMonitors.
     */
    fun startMainMonitor(
        application: Application,
        contextValid: Boolean,
        lockEnabled: Boolean,
    ) {
        if (AppContextHolder.isInitialized && !ThreadUtils.isMainThread()) {
            throw IllegalStateException("must call luban start on main thread")
        }
        try {
            val start = SystemClock.uptimeMillis()
            initBase(application, contextValid, lockEnabled)
            // MmkvHolder is set up from the Application argument whatever mmkvMode is.
            MmkvHolder.init(application)
            val ccmsLoaded = CcmsApmConfigManager.loadCcmsInMain()
            val toggleLoaded = FeatureToggleManager.restoreCachedToggles()
            LLog.debug("LuBanInit", "ccmsLoaded: $ccmsLoaded, toggleLoaded:$toggleLoaded")
            if (ccmsLoaded && toggleLoaded) {
                installMainCrashModule()
            }
            LLog.info("LuBanInit", "luban takes ${SystemClock.uptimeMillis() - start}ms to start main monitor")
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
            ErrorReporter.report(t)
        }
    }

    /**
     * Installs the second module group, registers the crash-reporting subset through installCrash,
     * then dispatches. It can run on luBanInitThread while the caller continues, so anything it
     * touches may be reached off the main thread at the same time as the caller.
     */
    fun startOtherMonitor() {
        // extraModuleApi and jsFrameGraphApi are installed only with jsFrameGraphEnabled, while
        // extraModuleApi() is also passed to installCrash further down with no toggle check.
        if (ToggleFlags.jsFrameGraphEnabled) {
            CoreModules.install(CoreModules.extraModuleApi())
            CoreModules.install(CoreModules.jsFrameGraphApi.value)
        }
        CoreModules.install(CoreModules.cpuApi.value)
        CoreModules.install(CoreModules.nativeLeakApi.value)
        CoreModules.install(CoreModules.launchApi.value)
        CoreModules.install(CoreModules.pageLoadingApi.value)
        CoreModules.install(CoreModules.koomApi.value)
        CoreModules.install(CoreModules.memoryApi.value)
        CoreModules.install(CoreModules.rnCrashApi.value)
        CoreModules.install(CoreModules.rnCrash2Api.value)
        CoreModules.install(CoreModules.nonFatalApi.value)
        CoreModules.install(CoreModules.imageApi.value)
        CoreModules.install(CoreModules.customApi.value)
        CoreModules.install(CoreModules.networkApi.value)
        CoreModules.install(CoreModules.storageApi.value)
        CoreModules.install(CoreModules.ioApi.value)
        CoreModules.install(CoreModules.deviceLabelApi.value)
        CoreModules.install(CoreModules.applicationExitApi.value)
        CoreModules.install(CoreModules.dreErrorApi.value)
        CoreModules.install(CoreModules.denominatorReportApi.value)
        CoreModules.install(CoreModules.rnBlockApi.value)
        // Reads the lockEnabled value stored by the first initBase, not the latest caller's
        // argument.
        if (AppContextHolder.lockEnabled) {
            CoreModules.install(CoreModules.lockApi.value)
        }
        CoreModules.install(CoreModules.liteWindowApi.value)
        ThreadDispatch.dispatchIO(CookieHelper.cookieTask)

        // Modules already installed above are passed again to installCrash; javaCrashApi,
        // nativeCrashApi and anrApi go through installCrash only.
        CoreModules.installCrash(CoreModules.javaCrashApi.value)
        CoreModules.installCrash(CoreModules.nativeCrashApi.value)
        CoreModules.installCrash(CoreModules.anrApi.value)
        CoreModules.installCrash(CoreModules.nonFatalApi.value)
        CoreModules.installCrash(CoreModules.rnCrashApi.value)
        CoreModules.installCrash(CoreModules.rnCrash2Api.value)
        CoreModules.installCrash(CoreModules.blockApi.value)
        CoreModules.installCrash(CoreModules.ioApi.value)
        CoreModules.installCrash(CoreModules.dreErrorApi.value)
        CoreModules.installCrash(CoreModules.extraModuleApi())

        CoreModules.aptLogApi.value?.logReportInit()

        // Fold-status reporting is launched 10 000 ms later on the IO dispatcher, only when its
        // toggle is on and a context exists; each skip is logged with its reason.
        if (!FeatureToggles.deviceFoldStatusReport) {
            LLog.debug("FoldableStatusCollector", "toggle 'device_fold_status_report' is off, skip")
        } else if (AppContextHolder.appContext == null) {
            LLog.debug("FoldableStatusCollector", "context is null, skip")
        } else {
            DelayedLauncher.launch(
                IoDispatchers.ioDispatcher,
                10 * 1000L,
                SafeModeStartupTask.FOLDABLE_REPORT,
            )
        }

        // This dispatch picks up the modules installed above, whichever thread startOtherMonitor
        // is running on.
        ModuleManager.dispatchAll()
    }

    /**
     * Writes the new crash config to SharedPreferences or MMKV as the mode selects. The in-memory
     * update after the try runs whenever ccmsKey is empty, even if the write failed or no context
     * existed.
     */
    fun onCcmsConfigUpdated(ccms: CcmsDataClass) {
        try {
            val context = AppContextHolder.appContext
            if (context != null) {
                if (!ToggleFlags.mmkvMode) {
                    if (LLog.debugEnabled) LLog.debug("LuBanInit", "update ccms config")
                    CcmsApmConfigManager.updateCrashCcmsConfig(
                        context,
                        ccms,
                        AppInfoHolder.getAppKey()
                    )
                } else {
                    if (LLog.debugEnabled) LLog.debug("LuBanInit", "update mmkv ccms config")
                    val appKey = AppInfoHolder.getAppKey()
                    CcmsApmConfigManager.updateMmkvCrashCcmsConfig(ccms, appKey, MmkvHolder.mmkv)
                }
            }
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
        }

        if (ToggleFlags.ccmsKey.isEmpty()) {
            CcmsApmConfigManager.updateCcmsConfig(ccms)
        }
    }

    /**
     * Writes the toggles to the store the mode selects, then calls saveToMmkv separately. Each
     * step has its own try, so a failure in the first still lets the second run; in MMKV mode both
     * writes happen.
     */
    fun onToggleConfigUpdated(toggle: ToggleConfig) {
        try {
            val context = AppContextHolder.appContext
            if (context != null) {
                if (!ToggleFlags.mmkvMode) {
                    if (LLog.debugEnabled) LLog.debug("LuBanInit", "update toggle config")
                    FeatureToggleManager.saveToSharedPreferences(context, toggle)
                } else {
                    if (LLog.debugEnabled) LLog.debug("LuBanInit", "update mmkv toggle config")
                    toggle.writeToMmkv(MmkvHolder.mmkv)
                }
            }
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
        }

        try {
            FeatureToggleManager.saveToMmkv(toggle)
        } catch (t: Throwable) {
            LLog.error("LuBanInit", t, "")
        }
    }

    /**
     * Makes sure the page trackers exist: each registers with PageTrackingDispatcher when first
     * touched, and must have done so before a page is tracked.
     */
    fun obtain() {
        PageUtils.instance
        ActivePageInfo.instance
    }

    // The public entry points; LuBanMulSDK asks for each once and keeps it.
    fun getStorageApi(): StorageApi = StorageApi()

    /**
     * Like getStorageApi, every getter here builds a new instance on each call; this object caches
     * none of them.
     */
    fun getActivityApi(): ActivityApi = ActivityApi()

    fun getNonFatalRecorderApi(): NonFatalRecorderApi = NonFatalRecorderApi()

    fun getPageInfoApi(): PageInfoApi = PageInfoApi()

    fun getFpsApi(): FpsApi = FpsApi()

    fun getLcpApi(): LcpApi = LcpApi()

    fun getLaunchApi(): LaunchApi = LaunchApi()

    fun getNetworkApi(): NetworkApi = NetworkApi()

    fun getAptLogApi(): AptLogApi = AptLogApi()

    fun getCustomEventApi(): CustomEventApi = CustomEventApi()

    fun getRnLagApi(): RnLagApi = RnLagApi()

    /**
     * Also a fresh ImageApi per call, so two calls never return the same object.
     */
    fun getImageApi(): ImageApi = ImageApi()
}
