/*
 * Starts performance monitoring and end-to-end network telemetry during app startup. A flag picks
 * one of two ways to start the monitor, and the task then registers tracking lifecycle callbacks.
 * It reads the spp_e2e_config_android settings to fill the URL allow list, the gateway block list
 * and the CyberEye config. CyberEye is set up only when cybereye_init_enable is true. The task
 * ends by adding a startup listener and a message-center handler.
 */
package com.dalveren.app.application.shopeetask

import androidx.annotation.NonNull
import androidx.core.view.v0
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.network.UrlPathMatcher
import com.dalveren.app.network.GatewayRequestInterceptor
import com.dalveren.app.react.ReactManager
import com.dalveren.app.react.ReactPreloadRegistry
import com.dalveren.app.tracking.trackingv3.TrackingV3ActivityCallbacks
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.luban.LuBanSDK
import com.dalveren.luban.base.logger.LLog
import com.ixbevo.basesdk.util.SdkNetworkHolder
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.CybereyeConfig
import com.ixbevo.cybereye.network.BaseInfo
import com.ixbevo.message_center.MessageCenterManager
import com.ixbevo.message_center.handler.MessageRouter

class ApmUiConfigInitTask(application: ShopeeApplication?) : StartupTask("ShopeeApmUIConfigTask", false, application) {
    override fun execute(@NonNull processName: String) {
        // Exactly one of the two ways to start the monitor runs, and the LuBanSDK path also turns
        // off debug logging.
        if (AnrOptConfig.LubanFlags.isLubanInitEnabled()) {
            LuBanSDK.startMainMonitor(ShopeeApplication.getInstance())
            LLog.debug = false
        } else {
            LuBanMgr.initApplication(ShopeeApplication.getInstance())
        }

        // The bare reference loads the registry, so its initialization runs at this point of
        // startup.
        ReactPreloadRegistry.INSTANCE

        ShopeeApplication.getInstance().registerActivityLifecycleCallbacks(TrackingV3ActivityCallbacks())

        val component = ShopeeApplication.getInstance().appComponent!!
        val configUtils = component.miscUtil()
        // Each setting has a default that applies when the key is missing; for example, a missing
        // metric_batch_max_record gives a batch of 50 and a missing metric_max_duration_time gives
        // 7200.
        val cybereyeMinNumInBatch = configUtils.getInt("spp_e2e_config_android", "metric_batch_max_record", 50)
        val cybereyeExportInterval = configUtils.getInt("spp_e2e_config_android", "metric_export_time_interval", 5)
        val cybereyeExpireTime = configUtils.getInt("spp_e2e_config_android", "metric_max_duration_time", 7200)
        val cybereyeEnable = configUtils.getBoolean("spp_e2e_config_android", "metric_record_enable", true)
        val cybereyeExport = configUtils.getBoolean("spp_e2e_config_android", "metric_export_enabled", true)
        val cybereyeInit = configUtils.getBoolean("spp_e2e_config_android", "cybereye_init_enable", false)
        val connectTime = configUtils.getInt("spp_e2e_config_android", "network_connect_time", 10)
        // Without a stored list, the matcher keeps its built-in paths as the active ones.
        UrlPathMatcher.activePaths =
            configUtils.getList(
                "spp_e2e_config_android", "http_white_list", UrlPathMatcher.paths)

        GatewayRequestInterceptor.blackList = configUtils.getList("spp_e2e_config_android", "http_gateway_black_list", emptyList())
        val reportUrl = configUtils.getString("spp_e2e_config_android", "report_url", "https://telemetry.example/api/v2/telemetry")
        // A stored report_url that is empty or null also falls back to the default endpoint, a
        // case the getString default alone would not cover.
        val finalReportUrl = if (reportUrl.isNullOrEmpty()) "https://telemetry.example/api/v2/telemetry" else reportUrl

        if (cybereyeInit) {
            // CybereyeConfig takes its values by position, and several of them are Ints or
            // Booleans, so reordering these locals would swap settings without any compile error.
            CyberEyeManager.init(
                CybereyeConfig(
                    cybereyeMinNumInBatch,
                    cybereyeExportInterval,
                    cybereyeEnable,
                    cybereyeExport,
                    connectTime,
                    cybereyeExpireTime,
                    finalReportUrl,
                    SdkNetworkHolder.requestSigner
                ),
                BaseInfo(
                    SppAuthManager.getInstance().getUserId().toString(),
                    "TH",
                    "live",
                    "ShopeePay",
                    "5.28.08",
                    ReactManager.getInstance().getTrackingId(),
                    component.deviceStore().getDeviceId()
                )
            )
            v0.g_3 = ApmLogModule()
        }

        component.appLifeCycleManager().addListener(ApmUiStartupListener())

        val messageCenterManager = MessageCenterManager.instance
        messageCenterManager.registerHandler(84, MessageRouter())
    }
}
