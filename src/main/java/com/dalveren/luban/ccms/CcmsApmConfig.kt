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
        var nonFatalCriticalRate: Int = 0
    )
}
