package com.dalveren.luban

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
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
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.common.utils.app.AppInfoHolder
import com.dalveren.luban.common.utils.context.ContextListener
import com.dalveren.luban.common.utils.tracker.TrackerClient
import com.dalveren.luban.inner.AppInfoListenerAdaptor
import com.dalveren.luban.provider.AppInfoProvider
import com.dalveren.luban.provider.AppInfoProviderExtra
import com.dalveren.luban.provider.AptLogProvider
import com.dalveren.luban.provider.ReportTypeProvider
import com.dalveren.luban.toggle.ToggleConfig

/**
 * The app's entry to the monitor. It keeps the app's [Config] (read by the monitor's own code as
 * [config] and [sDebug], and as the app's info through AppInfoHolder) and runs everything through
 * [LuBanMulSDK], to which it hands the same settings.
 */
object LuBanSDK {

    /** The config given to onApplicationAttachBaseContext; null before that. */
    @JvmStatic
    @Volatile
    var config: Config? = null
        private set

    /** Whether the monitor runs in debug mode: the config's debug flag, or auto testing. */
    @JvmField
    @Volatile
    var sDebug: Boolean = false

    @Keep
    @JvmStatic
    fun onApplicationAttachBaseContext(app: Application, baseContext: Context, config: Config) {
        LuBanSDK.config = config
        sDebug = config.debug || config.autoTesting
        AppInfoHolder.callback = AppInfoListenerAdaptor(config)
        LuBanMulSDK.onApplicationAttachBaseContext(app, baseContext, config.toMulConfig(baseContext))
    }

    @Keep
    @JvmStatic
    fun onApplicationCreate(app: Application) = LuBanMulSDK.onApplicationCreate(app)

    @Keep
    @JvmStatic
    fun startMainMonitor(application: Application) = LuBanMulSDK.startMainMonitor(application)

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
    ) = LuBanMulSDK.startInputAnrProtector(
        application, debug, productionInputAnrThreshold, enableIpaBlock, productionIpaBlockThreshold,
        traceDuration, endTraceDelay, enableConcealing, enableAnnotation, enableTakeScreenshot,
        enablePageReporting, enableActivityTracking, activeStackSize, enableMultiFrameCheck,
        enableDebugDowngrading, enableRecordSampling
    )

    @Keep
    @JvmStatic
    fun preloadInsInAttachBaseContextAsync(context: Context) =
        LuBanMulSDK.preloadInsInAttachBaseContextAsync(context)

    @Keep
    @JvmStatic
    fun onCCMSUpdate(ccms: CcmsDataClass) = LuBanMulSDK.onCCMSUpdate(ccms)

    @Keep
    @JvmStatic
    fun onToggleUpdate(toggle: ToggleConfig) = LuBanMulSDK.onToggleUpdate(toggle)

    @Keep
    @JvmStatic
    fun storage(): StorageApi = LuBanMulSDK.storage()

    @Keep
    @JvmStatic
    fun activity(): ActivityApi = LuBanMulSDK.activity()

    @Keep
    @JvmStatic
    fun nonFatal(): NonFatalRecorderApi = LuBanMulSDK.nonFatal()

    @Keep
    @JvmStatic
    fun pageInfo(): PageInfoApi = LuBanMulSDK.pageInfo()

    @Keep
    @JvmStatic
    fun fps(): FpsApi = LuBanMulSDK.fps()

    @Keep
    @JvmStatic
    fun lcp(): LcpApi = LuBanMulSDK.lcp()

    @Keep
    @JvmStatic
    fun launch(): LaunchApi = LuBanMulSDK.launch()

    @Keep
    @JvmStatic
    fun network(): NetworkApi = LuBanMulSDK.network()

    @Keep
    @JvmStatic
    fun aptLog(): AptLogApi = LuBanMulSDK.aptLog()

    @Keep
    @JvmStatic
    fun customEvent(): CustomEventApi = LuBanMulSDK.customEvent()

    @Keep
    @JvmStatic
    fun rnLag(): RnLagApi = LuBanMulSDK.rnLag()

    @Keep
    @JvmStatic
    fun image(): ImageApi = LuBanMulSDK.image()

    /** The app's monitor settings; [Builder] makes one. */
    @Keep
    class Config private constructor(
        val deAppId: Int,
        val appKey: String,
        val region: String,
        val debug: Boolean,
        val autoTesting: Boolean,
        val forPublic: Boolean,
        val connectionLive: () -> Boolean,
        val appInfoProvider: AppInfoProvider?,
        val appInfoProviderExtra: AppInfoProviderExtra?,
        val aptLogProvider: AptLogProvider?,
        val ccmsDataClassProvider: () -> CcmsDataClass,
        val toggleDataClassProvider: () -> ToggleConfig,
        val reportTypeProvider: ReportTypeProvider?,
        val connectEnvProvider: ContextListener?,
        val apmsTracker: TrackerClient?
    ) {

        /** The same settings for LuBanMulSDK, whose builder fills in the missing providers. */
        internal fun toMulConfig(context: Context): LuBanMulSDK.Config {
            val builder = LuBanMulSDK.Config.Builder()
                .appId(deAppId)
                .appKey(appKey)
                .appRegion(region)
                .debug(debug || autoTesting)
                .connectionLive(connectionLive)
                .ccms(ccmsDataClassProvider, toggleDataClassProvider)
            appInfoProvider?.let { builder.appInfo(it) }
            aptLogProvider?.let { builder.aptLog(it) }
            reportTypeProvider?.let { builder.reportType(it) }
            connectEnvProvider?.let { builder.connectEnv(it) }
            apmsTracker?.let { builder.setAPMSTracker(it) }
            return builder.build(context)
        }

        @Keep
        class Builder {
            private var deAppId: Int = -1
            private var appKey: String = ""
            private var region: String = ""
            private var debug: Boolean = false
            private var autoTesting: Boolean = false
            private var forPublic: Boolean = true
            private var connectionLive: () -> Boolean = { false }
            private var appInfoProvider: AppInfoProvider? = null
            private var appInfoProviderExtra: AppInfoProviderExtra? = null
            private var aptLogProvider: AptLogProvider? = null
            private var ccmsDataClassProvider: () -> CcmsDataClass = { CcmsDataClass() }
            private var toggleDataClassProvider: () -> ToggleConfig = { ToggleConfig() }
            private var reportTypeProvider: ReportTypeProvider? = null
            private var connectEnvProvider: ContextListener? = null
            private var apmsTracker: TrackerClient? = null

            fun appId(deAppId: Int) = apply { this.deAppId = deAppId }

            fun appKey(value: String) = apply { appKey = value }

            fun appRegion(value: String) = apply { region = value }

            fun debug(value: Boolean) = apply { debug = value }

            fun autoTesting(value: Boolean) = apply { autoTesting = value }

            fun forPublic(value: Boolean) = apply { forPublic = value }

            fun connectionLive(value: () -> Boolean) = apply { connectionLive = value }

            fun appInfo(provider: AppInfoProvider) = apply { appInfoProvider = provider }

            fun appInfoExtra(provider: AppInfoProviderExtra) = apply { appInfoProviderExtra = provider }

            fun ccms(ccms: () -> CcmsDataClass, toggle: () -> ToggleConfig) = apply {
                ccmsDataClassProvider = ccms
                toggleDataClassProvider = toggle
            }

            fun aptLog(provider: AptLogProvider) = apply { aptLogProvider = provider }

            fun reportType(provider: ReportTypeProvider) = apply { reportTypeProvider = provider }

            fun connectEnv(provider: ContextListener) = apply { connectEnvProvider = provider }

            fun setAPMSTracker(tracker: TrackerClient) = apply { apmsTracker = tracker }

            /** Throws when no app id (a negative one) was given. */
            fun build(context: Context): Config {
                if (deAppId < 0) {
                    throw RuntimeException("deAppId is empty")
                }
                return Config(
                    deAppId, appKey, region, debug, autoTesting, forPublic, connectionLive,
                    appInfoProvider, appInfoProviderExtra, aptLogProvider, ccmsDataClassProvider,
                    toggleDataClassProvider, reportTypeProvider, connectEnvProvider, apmsTracker
                )
            }
        }
    }
}
