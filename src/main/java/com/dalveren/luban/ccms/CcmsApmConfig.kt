package com.dalveren.luban.ccms

/**
 * The monitor configuration in force, as last loaded from the remote config. Each part is null
 * until a config holding it has been loaded.
 */
object CcmsApmConfig {

    @Volatile
    var commonConfig: CommonConfig? = null
        @JvmName("commonConfig") get

    @Volatile
    var bugsnagMonitor: BugsnagMonitor? = null

    fun getCommonConfig(): CommonConfig? = commonConfig

    @Volatile
    @JvmField
    var blockMonitor: BlockMonitor = BlockMonitor()

    @Volatile
    @JvmField
    var looperMonitor: LooperMonitor = LooperMonitor()

    @Volatile
    @JvmField
    var uiMonitor: UiMonitor = UiMonitor()

    @Volatile
    @JvmField
    var clsMonitor: ClsMonitor = ClsMonitor()

    @Volatile
    @JvmField
    var koomMonitor: KoomMonitor = KoomMonitor()

    @Volatile
    @JvmField
    var pageExitMonitor: PageExitMonitor = PageExitMonitor()

    @Volatile
    @JvmField
    var storageMonitor: StorageMonitor = StorageMonitor()

    @Volatile
    @JvmField
    var networkMonitor: NetworkMonitor = NetworkMonitor()

    @Volatile
    @JvmField
    var tcpNetworkMonitor: TcpNetworkMonitor = TcpNetworkMonitor()

    @Volatile
    @JvmField
    var imageMonitor: ImageMonitor = ImageMonitor()

    @Volatile
    @JvmField
    var launch2Monitor: Launch2Monitor = Launch2Monitor()

    @Volatile
    private var rnLagMonitor: RNLagMonitor? = null

    @Volatile
    private var liteWindow: LiteWindow? = null

    @JvmStatic
    fun getRnlagMonitor(): RNLagMonitor? = rnLagMonitor

    @JvmStatic
    fun setRnlagMonitor(monitor: RNLagMonitor?) {
        rnLagMonitor = monitor
    }

    @JvmStatic
    fun getLiteWindow(): LiteWindow? = liteWindow

    @JvmStatic
    fun setLiteWindow(config: LiteWindow?) {
        liteWindow = config
    }

    /** Settings shared by all monitors. */
    data class CommonConfig(
        /** Pages whose tracking events reach no page tracker. */
        var tabViewBlackList: List<String>? = null,
        var forceHttp11: Boolean = false,
        var useOutHttpClientTpl: Boolean = false,
        /** Rate (per mille) of the background/foreground portal reports. */
        var bgFgReportRate: Int = 0,
        var sslPinList: List<SslPin>? = null,
        var foldingStateChangedSampleRate: Int = 0
    )

    /** A certificate pin of a report host. */
    data class SslPin(
        var hostName: String = "",
        var sslPin: String = ""
    )

    /** Sample rates of the crash monitors: percent, except [nonFatalRate] which is per mille. */
    data class BugsnagMonitor(
        var javaSampleRate: Int = 100,
        var nativeSampleRate: Int = 100,
        var anrSampleRate: Int = 100,
        var rnSampleRate: Int = 100,
        var nonFatalRate: Int = 1000,
        var nonFatalCriticalRate: Int = 0,
        /** Percent of ANR reports that carry their attribution data. */
        var anrAttributeSampleRate: Int = 0,
        /** Percent of non-fatal reports that carry their attribution data. */
        var nonFatalAttributeSampleRate: Int = 0,
        /** Percent of native crash reports that carry their crash directory zipped. */
        var nativeAttributeSampleRate: Int = 0
    )

    /** The OkHttp network monitor: its per-mille sample rate and the report count per URL tag. */
    data class NetworkMonitor(
        override var sampleRate: Int = 0,
        var urlWhiteList: Map<String, Int> = emptyMap()
    ) : ISampleCcmsConfig

    /** The TCP network monitor, configured as the OkHttp one. */
    data class TcpNetworkMonitor(
        override var sampleRate: Int = 0,
        var urlWhiteList: Map<String, Int> = emptyMap()
    ) : ISampleCcmsConfig

    /** The React Native block monitor; times in millis. */
    data class RNBlockMonitor(
        override var sampleRate: Int = 0,
        var maxPageBlockCount: Int = 0,
        var blockThreshold: Long = 1000L,
        var blockReportInterval: Long = 10000L,
        var goForwardTime: Long = 1000L
    ) : ISampleCcmsConfig

    data class RNLagMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class PageMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class PageExitMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    /** The fps monitor; [scenes] are the scenarios whose frames it measures. */
    data class UiMonitor(
        override var sampleRate: Int = 0,
        var scenes: List<String> = emptyList()
    ) : ISampleCcmsConfig

    data class ClsMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class StorageMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    /** The lite (floating) window monitor; delays in millis. */
    data class LiteWindow(
        override var sampleRate: Int = 0,
        var showAgainDelay: Int = 500,
        var focusDelay: Int = 300,
        var maxClickTimes: Int = 3,
        var maxShowTimes: Int = 3,
        var displayDuration: Int = 5000,
        var allowedPageIds: List<String> = emptyList()
    ) : ISampleCcmsConfig

    /** The React Native crash monitor; [attributeSampleRate] is the percent carrying attribution. */
    data class RnCrash2Monitor(
        override var sampleRate: Int = 0,
        var attributeSampleRate: Int = 0
    ) : ISampleCcmsConfig

    /** The main-thread block monitor; [inputSampleRate] samples the input blocks. */
    data class BlockMonitor(
        override var sampleRate: Int = 0,
        var inputSampleRate: Int = 0
    ) : ISampleCcmsConfig

    /** The rates of the custom dashboard events, one per event type. */
    data class CustomDashboardMonitor(
        var sampleRates: List<EventSampleRate> = emptyList()
    )

    data class EventSampleRate(
        var eventType: Int = 0,
        var sampleRate: Int = 0
    )

    /** The Hermes heap monitor; intervals and delays in millis. */
    data class HermesMemory(
        var forceHermesGCInterval: Long = 60 * 1000L,
        var enableHermesGc: Boolean = false,
        var enableDreHermesGc: Boolean = false,
        var heapInfoSampleRate: Int = 0,
        var dreHeapInfoSampleRate: Int = 0,
        var delayRunningTime: Long = 3 * 1000L,
        var heapInfoInterval: Long = 60 * 1000L
    )

    /** The memory monitor: its leak and ceiling [event]s and the heap [dump]s. */
    data class KoomMonitor(
        override var sampleRate: Int = 0,
        var event: Event = Event(),
        var dump: Dump = Dump()
    ) : ISampleCcmsConfig {

        data class Event(var sampleRate: Int = 0)

        /** When a heap dump may be taken: at most [dumpMaxCountPerVersion] per version and period. */
        data class Dump(
            var dumpOn: Boolean = false,
            var sampleRate: Int = 0,
            var dumpPeriodPerVersion: Long = 0L,
            var dumpMaxCountPerVersion: Int = 0
        )
    }

    /** The largest-content-paint monitor: its sample rates (extra per ten thousand) and the sequence period switch. */
    data class LcpMonitor(
        override var sampleRate: Int = 0,
        var sequencePeriodEnable: Boolean = false,
        var sequenceSampleRate: Int = 0,
        var extraSampleRate: Int = 0
    ) : ISampleCcmsConfig

    /** The looper monitor: which monitors run, their thresholds (millis) and input-ANR options. */
    data class LooperMonitor(
        override var sampleRate: Int = 0,
        var messageOn: Boolean = false,
        var messageSampleRate: Int = 0,
        var idleHandlerOn: Boolean = false,
        var touchEventOn: Boolean = false,
        var messageIdleInterval: Long = 0L,
        var messageLagInterval: Long = 0L,
        var messageAggregateThreshold: Long = 0L,
        var maxMonitorLength: Int = 0,
        var maxMonitorInterval: Long = 0L,
        var idleHandlerLagInterval: Long = 0L,
        var touchEventLagInterval: Long = 0L,
        var maxStackTraceCacheSize: Int = 0,
        var touchEventInterceptMinInterval: Long = 0L,
        var touchEventInterceptMaxInterval: Long = 0L,
        var touchEventWatchInterval: Long = 0L,
        var touchEventInterceptMinIntervalV3: Long = 0L,
        var minCheckIntervalV3: Long = 0L,
        var enableSdk34: Boolean = false,
        var labelFd: Boolean = false,
        var logDebug: Boolean = false,
        var policy: Int = 0,
        var onlyTop: Boolean = false,
        var forceRemove: Boolean = false,
        var addFd: Boolean = false,
        var checkTime: Long = 0L,
        var adjustTimeout: Boolean = false
    ) : ISampleCcmsConfig

    /**
     * Monitors the remote config delivers that no monitor of this build reads yet: only their
     * sample rate is kept.
     */
    data class LaunchMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class Launch2Monitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class CustomEventMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class ImageMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class MemoryUsageMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class IOMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class CrashProtectConfig(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class DeviceLabelMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class FastProfileMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig

    data class DenominatorReportMonitor(override var sampleRate: Int = 0) : ISampleCcmsConfig
}
