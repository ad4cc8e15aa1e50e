package com.dalveren.luban.ccms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.luban.ccms.CcmsApmConfig.BlockMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.BugsnagMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.ClsMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.CommonConfig
import com.dalveren.luban.ccms.CcmsApmConfig.CustomDashboardMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.HermesMemory
import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.LcpMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.LiteWindow
import com.dalveren.luban.ccms.CcmsApmConfig.LooperMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.NetworkMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.PageExitMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.PageMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.RNBlockMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.RNLagMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.RnCrash2Monitor
import com.dalveren.luban.ccms.CcmsApmConfig.StorageMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.TcpNetworkMonitor
import com.dalveren.luban.ccms.CcmsApmConfig.UiMonitor

/**
 * The monitor config as the remote config delivers it: one part per monitor under its serialized
 * key. Every part has its defaults, so a missing key leaves that monitor at them.
 */
@Keep
data class CcmsDataClass(
    @SerializedName("common_config") var commonConfig: CommonConfig = CommonConfig(),
    @SerializedName("bugsnag_monitor") var bugsnagMonitor: BugsnagMonitor = BugsnagMonitor(),
    @SerializedName("network_monitor") var networkMonitor: NetworkMonitor = NetworkMonitor(),
    @SerializedName("tcp_network_monitor") var tcpNetworkMonitor: TcpNetworkMonitor = TcpNetworkMonitor(),
    @SerializedName("rn_block_monitor") var rnBlockMonitor: RNBlockMonitor = RNBlockMonitor(),
    @SerializedName("rn_lag_monitor") var rnLagMonitor: RNLagMonitor = RNLagMonitor(),
    @SerializedName("page_monitor") var pageMonitor: PageMonitor = PageMonitor(),
    @SerializedName("page_exit_monitor") var pageExitMonitor: PageExitMonitor = PageExitMonitor(),
    @SerializedName("ui_monitor") var uiMonitor: UiMonitor = UiMonitor(),
    @SerializedName("cls_monitor") var clsMonitor: ClsMonitor = ClsMonitor(),
    @SerializedName("storage_monitor") var storageMonitor: StorageMonitor = StorageMonitor(),
    @SerializedName("lite_window") var liteWindow: LiteWindow = LiteWindow(),
    @SerializedName("rn_crash2_monitor") var rnCrash2Monitor: RnCrash2Monitor = RnCrash2Monitor(),
    @SerializedName("block_monitor") var blockMonitor: BlockMonitor = BlockMonitor(),
    @SerializedName("custom_dashboard_monitor") var customDashboardMonitor: CustomDashboardMonitor = CustomDashboardMonitor(),
    @SerializedName("hermes_memory") var hermesMemory: HermesMemory = HermesMemory(),
    @SerializedName("koom_monitor") var koomMonitor: KoomMonitor = KoomMonitor(),
    @SerializedName("looper_monitor") var looperMonitor: LooperMonitor = LooperMonitor(),
    @SerializedName("lcp_monitor") var lcpMonitor: LcpMonitor = LcpMonitor(),
    @SerializedName("launch_monitor") var launchMonitor: CcmsApmConfig.LaunchMonitor = CcmsApmConfig.LaunchMonitor(),
    @SerializedName("launch2_monitor") var launch2Monitor: CcmsApmConfig.Launch2Monitor = CcmsApmConfig.Launch2Monitor(),
    @SerializedName("custom_event_monitor") var customEventMonitor: CcmsApmConfig.CustomEventMonitor = CcmsApmConfig.CustomEventMonitor(),
    @SerializedName("image_monitor") var imageMonitor: CcmsApmConfig.ImageMonitor = CcmsApmConfig.ImageMonitor(),
    @SerializedName("memory_usage_monitor") var memoryUsageMonitor: CcmsApmConfig.MemoryUsageMonitor = CcmsApmConfig.MemoryUsageMonitor(),
    @SerializedName("io_monitor") var ioMonitor: CcmsApmConfig.IOMonitor = CcmsApmConfig.IOMonitor(),
    @SerializedName("crash_protector_config") var crashProtectConfig: CcmsApmConfig.CrashProtectConfig = CcmsApmConfig.CrashProtectConfig(),
    @SerializedName("device_label_monitor") var deviceLabelMonitor: CcmsApmConfig.DeviceLabelMonitor = CcmsApmConfig.DeviceLabelMonitor(),
    @SerializedName("fast_profile_monitor") var fastProfileMonitor: CcmsApmConfig.FastProfileMonitor = CcmsApmConfig.FastProfileMonitor(),
    @SerializedName("denominator_report_monitor") var denominatorReportMonitor: CcmsApmConfig.DenominatorReportMonitor = CcmsApmConfig.DenominatorReportMonitor()
)
