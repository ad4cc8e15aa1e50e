/*
 * Exposes the monitoring SDK to a host Application as one static entry point that hands lifecycle
 * and configuration calls to the LuBanInit initializer. The host calls
 * onApplicationAttachBaseContext first, which stores the Config and starts crash monitoring. It
 * then calls onApplicationCreate, which reads that Config to start the remaining monitors; calling
 * it before the attach step makes requireConfig throw. Each feature API is fetched from LuBanInit
 * on its first request and reused afterwards. A Config can only be built through its Builder,
 * which checks the app id and fills in default providers.
 */
package com.dalveren.luban

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import com.dalveren.demoluban.portal.PortalTestDemo
import com.dalveren.lib.integrate.config.HostValidator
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
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.common.observer.MonitorObserverHub
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.context.ContextListener
import com.dalveren.luban.common.utils.tracker.TrackerClient
import com.dalveren.luban.init.LuBanInit
import com.dalveren.luban.inner.DefaultAppInfoProvider
import com.dalveren.luban.inner.DefaultAptLogProvider
import com.dalveren.luban.inner.DefaultReportTypeProvider
import com.dalveren.luban.provider.AppInfoProvider
import com.dalveren.luban.provider.AptLogProvider
import com.dalveren.luban.provider.MonitorEventListener
import com.dalveren.luban.provider.ReportTypeProvider
import com.dalveren.luban.toggle.ToggleConfig

object LuBanMulSDK {

    /**
     * Set only by onApplicationAttachBaseContext and null until then; a later call of that method
     * replaces it.
     */
    private var config: Config? = null

    /**
     * Throws RuntimeException instead of returning null, so each read in onApplicationCreate fails
     * fast when onApplicationAttachBaseContext has not run yet.
     */
    fun requireConfig(): Config = config ?: throw RuntimeException("config is null")

    /**
     * Lazily resolves the LuBanInit object; every method below reaches it through the initializer
     * delegate.
     */
    private val initializerLazy: Lazy<LuBanInit> = lazy { LuBanInit }
    /**
     * Each API lazy calls its LuBanInit getter once, on the first call of the matching accessor
     * below, and returns that same instance afterwards. Because Kotlin's lazy is synchronized by
     * default, concurrent first calls still run the getter only once.
     */
    private val storageApiLazy: Lazy<StorageApi> = lazy { LuBanInit.getStorageApi() }
    private val activityApiLazy: Lazy<ActivityApi> = lazy { LuBanInit.getActivityApi() }
    private val nonFatalApiLazy: Lazy<NonFatalRecorderApi> = lazy { LuBanInit.getNonFatalRecorderApi() }
    private val pageInfoApiLazy: Lazy<PageInfoApi> = lazy { LuBanInit.getPageInfoApi() }
    private val fpsApiLazy: Lazy<FpsApi> = lazy { LuBanInit.getFpsApi() }
    private val lcpApiLazy: Lazy<LcpApi> = lazy { LuBanInit.getLcpApi() }
    private val launchApiLazy: Lazy<LaunchApi> = lazy { LuBanInit.getLaunchApi() }
    private val networkApiLazy: Lazy<NetworkApi> = lazy { LuBanInit.getNetworkApi() }
    private val aptLogApiLazy: Lazy<AptLogApi> = lazy { LuBanInit.getAptLogApi() }
    private val customEventApiLazy: Lazy<CustomEventApi> = lazy { LuBanInit.getCustomEventApi() }
    private val rnLagApiLazy: Lazy<RnLagApi> = lazy { LuBanInit.getRnLagApi() }
    private val imageApiLazy: Lazy<ImageApi> = lazy { LuBanInit.getImageApi() }

    private val initializer by initializerLazy

    /**
     * Must run in attachBaseContext before onApplicationCreate, because it stores the config that
     * onApplicationCreate reads through requireConfig.
     */
    @Keep
    @JvmStatic
    fun onApplicationAttachBaseContext(
        app: Application,
        baseContext: Context,
        config: Config
    ) {
        // Both the base context and the Application are placed in the holder before any monitor is
        // started.
        AppContextHolder.init(baseContext)
        AppContextHolder.application = app
        LuBanMulSDK.config = config
        // Crash monitoring starts here, earlier than the other monitors, using the config's debug
        // flag; the third argument is fixed to false.
        initializer.startCrashMonitor(app, config.debug, false)
    }

    /**
     * Starts the remaining monitors from the stored config and throws RuntimeException if
     * onApplicationAttachBaseContext has not stored one.
     */
    @Keep
    @JvmStatic
    fun onApplicationCreate(app: Application) {
        // The CCMS and toggle providers are passed as lambdas and read from the config on
        // each call. Debug, connectionLive and the tracker are read once here; connectionLive() is
        // invoked now and only its Boolean result is passed.
        initializer.startMonitors(
            application = app,
            generateCcmsConfig = { requireConfig().ccmsDataClassProvider() },
            generateToggle = { requireConfig().toggleDataClassProvider() },
            contextValid = requireConfig().debug,
            lockEnabled = false,
            fullMode = requireConfig().connectionLive(),
            contextListener = requireConfig().connectEnvProvider,
            tracker = requireConfig().apmsTracker
        )
        // Set only after startMonitors returns, so LLog.debug still holds its earlier value while
        // startMonitors runs.
        LLog.debug = requireConfig().debug
        // A new PortalTestDemo is created and its receivers are registered on every call of this
        // method.
        PortalTestDemo().registerReceivers()
    }

    /**
     * Both flags come from LuBanSDK.config. Example: autoTesting true gives contextValid true and
     * lockEnabled true, whatever debug is. autoTesting false with debug true gives true and false.
     * A null config gives false for both.
     */
    @Keep
    @JvmStatic
    fun startMainMonitor(application: Application) {
        initializer.startMainMonitor(
            application = application,
            contextValid = if (LuBanSDK.config?.autoTesting == true) true else LuBanSDK.config?.debug == true,
            lockEnabled = LuBanSDK.config?.autoTesting == true
        )
    }

    /**
     * Reads AppInfoHolder.version directly, without going through the initializer or the config.
     */
    @Keep
    @JvmStatic
    fun version() = AppInfoHolder.version

    /**
     * Forwards all sixteen arguments unchanged and by position, so their order here must match the
     * parameter order of LuBanInit.startInputAnrProtector; nothing is taken from the stored
     * config.
     */
    @Keep
    @JvmStatic
    fun startInputAnrProtector(
        application: Application,
        debug: Boolean,
        productionInputAnrThreshold: Long,
        enableIpaBlock: Boolean,
        productionIpaBlockThreshold: Long,
        traceDuration: Long,
        endTraceDelay: Long,
        enableConcealing: Boolean,
        enableAnnotation: Boolean,
        enableTakeScreenshot: Boolean,
        enablePageReporting: Boolean,
        enableActivityTracking: Boolean,
        activeStackSize: Int,
        enableMultiFrameCheck: Boolean,
        enableDebugDowngrading: Boolean,
        enableRecordSampling: Boolean
    ) {
        initializer.startInputAnrProtector(
            application,
            debug,
            productionInputAnrThreshold,
            enableIpaBlock,
            productionIpaBlockThreshold,
            traceDuration,
            endTraceDelay,
            enableConcealing,
            enableAnnotation,
            enableTakeScreenshot,
            enablePageReporting,
            enableActivityTracking,
            activeStackSize,
            enableMultiFrameCheck,
            enableDebugDowngrading,
            enableRecordSampling
        )
    }

    /**
     * Adds the listener to MonitorObserverHub; unregisterMonitorEventListener removes it again
     * when given the same instance.
     */
    @Keep
    @JvmStatic
    fun registerMonitorEventListener(listener: MonitorEventListener) {
        MonitorObserverHub.addListener(listener)
    }

    @Keep
    @JvmStatic
    fun unregisterMonitorEventListener(listener: MonitorEventListener) {
        MonitorObserverHub.removeListener(listener)
    }

    /**
     * Pushes a new CCMS object to the initializer. This is separate from the ccmsDataClassProvider
     * lambda passed in onApplicationCreate, which the initializer calls itself.
     */
    @Keep
    @JvmStatic
    fun onCCMSUpdate(ccms: CcmsDataClass) {
        initializer.onCcmsConfigUpdated(ccms)
    }

    /**
     * Pushes a new toggle object in the same way as onCCMSUpdate, alongside the
     * toggleDataClassProvider lambda given at startup.
     */
    @Keep
    @JvmStatic
    fun onToggleUpdate(toggle: ToggleConfig) {
        initializer.onToggleConfigUpdated(toggle)
    }

    /**
     * Only forwards the given context to initializer.initMmkv; nothing is read from the stored
     * config at this level.
     */
    @Keep
    @JvmStatic
    fun preloadInsInAttachBaseContextAsync(context: Context) {
        initializer.initMmkv(context)
    }

    @Keep
    @JvmStatic
    fun storage(): StorageApi {
        return storageApiLazy.value
    }

    @Keep
    @JvmStatic
    fun activity(): ActivityApi {
        return activityApiLazy.value
    }

    @Keep
    @JvmStatic
    fun nonFatal(): NonFatalRecorderApi {
        return nonFatalApiLazy.value
    }

    @Keep
    @JvmStatic
    fun pageInfo(): PageInfoApi {
        return pageInfoApiLazy.value
    }

    @Keep
    @JvmStatic
    fun fps(): FpsApi {
        return fpsApiLazy.value
    }

    @Keep
    @JvmStatic
    fun lcp(): LcpApi {
        return lcpApiLazy.value
    }

    @Keep
    @JvmStatic
    fun launch(): LaunchApi {
        return launchApiLazy.value
    }

    @Keep
    @JvmStatic
    fun network(): NetworkApi {
        return networkApiLazy.value
    }

    @Keep
    @JvmStatic
    fun aptLog(): AptLogApi {
        return aptLogApiLazy.value
    }

    @Keep
    @JvmStatic
    fun customEvent(): CustomEventApi {
        return customEventApiLazy.value
    }

    @Keep
    @JvmStatic
    fun rnLag(): RnLagApi {
        return rnLagApiLazy.value
    }

    @Keep
    @JvmStatic
    fun image(): ImageApi {
        return imageApiLazy.value
    }

    /**
     * LuBan 构建参数类
     * @param debug  调试开关，也用于LLog
     */
    @Keep
    class Config private constructor(
        val deAppId: Int,
        val appKey: String,
        val region: String,
        val debug: Boolean,
        var connectionLive: () -> Boolean,
        val appInfoProvider: AppInfoProvider,
        val aptLogProvider: AptLogProvider,
        val ccmsDataClassProvider: () -> CcmsDataClass,
        val toggleDataClassProvider: () -> ToggleConfig,
        val reportTypeProvider: ReportTypeProvider,
        val connectEnvProvider: ContextListener?,
        var apmsTracker: TrackerClient?
    ) {

        /**
         * Collects settings in mutable private fields, and each setter returns the Builder so
         * calls can be chained. deAppId starts at -1, so build fails unless appId is set to zero
         * or more.
         */
        @Keep
        data class Builder(
            private var deAppId: Int = -1,
            private var appKey: String = "",
            private var region: String = "",
            private var debug: Boolean = false,
            private var autoTesting: Boolean = false,
            private var forPublic: Boolean = true,
            private var connectionLive: () -> Boolean = { false },
            private var appInfoProvider: AppInfoProvider? = null,
            private var aptLogProvider: AptLogProvider? = null,
            private var ccmsDataClassProvider: () -> CcmsDataClass = { CcmsDataClass() },
            private var toggleDataClassProvider: () -> ToggleConfig = { ToggleConfig() },
            private var reportTypeProvider: ReportTypeProvider? = null,
            private var connectEnvProvider: ContextListener? = null,
            private var apmsTracker: TrackerClient? = null
        ) {

            @Keep
            fun appId(deAppId: Int) = apply { this.deAppId = deAppId }

            @Keep
            fun appKey(value: String) = apply { this.appKey = value }

            @Keep
            fun appRegion(value: String) = apply { this.region = value }

            @Keep
            fun debug(debug: Boolean) = apply { this.debug = debug }

            // Stores the lambda rather than its result; onApplicationCreate calls it once and
            // passes only the Boolean it returns as fullMode.
            @Keep
            fun connectionLive(value: () -> Boolean) =
                apply { this.connectionLive = value }

            @Keep
            fun appInfo(provider: AppInfoProvider) =
                apply { this.appInfoProvider = provider }

            // Sets the CCMS and toggle providers together. If this is never called, each default
            // provider returns a new default object on every call.
            @Keep
            fun ccms(
                ccms: () -> CcmsDataClass,
                toggle: () -> ToggleConfig
            ) = apply {
                this.ccmsDataClassProvider = ccms
                this.toggleDataClassProvider = toggle
            }

            @Keep
            fun aptLog(provider: AptLogProvider) =
                apply { this.aptLogProvider = provider }

            @Keep
            fun reportType(provider: ReportTypeProvider) =
                apply { this.reportTypeProvider = provider }

            @Keep
            fun connectEnv(connectEnvProvider: ContextListener) =
                apply { this.connectEnvProvider = connectEnvProvider }

            @Keep
            fun setAPMSTracker(apmsTracker: TrackerClient) =
                apply { this.apmsTracker = apmsTracker }

            @Keep
            fun build(context: Context): Config {
                // Only negative ids are rejected. Example: appId(0) builds, while leaving the
                // default -1 or passing -5 throws "deAppId is empty"; appKey and region are not
                // checked.
                if (deAppId < 0) {
                    throw RuntimeException("deAppId is empty")
                }
                // Missing app info, APT log and report type providers get default implementations,
                // and a missing connect-env provider becomes a HostValidator. apmsTracker stays
                // null when it was never set.
                return Config(
                    deAppId,
                    appKey,
                    region,
                    debug,
                    connectionLive,
                    appInfoProvider ?: DefaultAppInfoProvider(),
                    aptLogProvider ?: DefaultAptLogProvider(),
                    ccmsDataClassProvider,
                    toggleDataClassProvider,
                    reportTypeProvider ?: DefaultReportTypeProvider(),
                    connectEnvProvider ?: HostValidator(),
                    apmsTracker
                )
            }
        }
    }

}
