/*
 * Runs the anti-scam app check on a schedule in the SHOPEE_PAY and SHOPEE apps and reports what it
 * finds as tracking events. startPeriodCheck picks a thread, then startPeriodCheckInternal waits
 * for SHPSSDK to initialise by scheduling one-shot retries. After that it loads the ModuleConfig
 * toggles into the fields below once, starts tracking the top activity, and schedules
 * AntiScamTask.appCheckTask at a fixed delay. The periodicCheckStarted flag stops the setup from
 * running twice. parseAntiAppInfo, filterRiskAppFromOfficialSource and reportDetection turn SDK
 * results into a filtered list and into events.
 */
package com.dalveren.dalnezo.auth.shpssdk

import android.app.Application
import android.content.Context
import androidx.viewpager2.TopActivityHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.luban.module.anr.business.AnrBusinessTask
import com.dalveren.shpssdk.SHPSSDK
import com.dalveren.shpssdk.SPSExtType
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.util.SppEventTracker
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.config.ModuleConfig
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.basesdk.model.TrackingEvent
import com.ixbevo.basesdk.util.ExecutorUtil
import com.ixbevo.basesdk.util.JsonUtil
import java.util.concurrent.TimeUnit

object AntiScamChecker {
    /**
     * Opened on first access, so BaseSdk's context must be set by then, or the !! throws.
     */
    internal val sharedPrefsLazy = lazy {
        BaseSdk.getInstance().context!!.getSharedPreferences("spp_shpssdk_store", Context.MODE_PRIVATE)
    }

    /**
     * Intervals are in milliseconds; these defaults hold until startPeriodCheckInternal overwrites
     * them from config.
     */
    private var sdkInitCheckInterval = 5000L//5s
    private var checkInterval = 3000L//3s
    internal var onScreenToastInterval = 30 * 60 * 1000L//30min
    internal var blockUserWhenInstallAppRisk = false
    private var blockUserWhenInstallAppRiskOnlyFromNonOfficial = true
    /**
     * Installer package names that count as official sources; a configured JSON list replaces this
     * whole list only when it parses.
     */
    private var officialSourceList: List<String> = listOf(
        "com.android.vending",
        "com.huawei.appmarket",
        "com.vivo.appstore",
        "com.heytap.market",
        "com.oppo.market",
        "com.sec.android.app.samsungapps",
        "com.xiaomi.mipicks",
        "com.transsnet.store"
    )
    internal var toastWhenOnScreenSharing = false
    internal var sdkReady = false
    var riskAppInfos: List<AntiAppInfo>? = null
    /**
     * Set only after the periodic task is scheduled, so later calls return before scheduling a
     * second one.
     */
    @Volatile
    private var periodicCheckStarted = false

    /**
     * A concrete subclass keeps the List<AntiAppInfo> type argument at runtime so Gson can build
     * the list.
     */
    internal class AntiAppInfoListToken : TypeToken<List<AntiAppInfo>>()

    /**
     * extInfoType 1 holds one JSON object, which becomes a one-element list or an empty one if
     * parsing gives null; 3 holds a JSON array; any other type gives an empty list.
     */
    internal fun parseAntiAppInfo(type: SPSExtType): List<AntiAppInfo> {
        return when (type.extInfoType) {
            1 -> {
                listOfNotNull(JsonUtil.fromJson<AntiAppInfo>(type.extInfo, AntiAppInfo::class.java))
            }
            3 -> {
                JsonUtil.fromJson<List<AntiAppInfo>>(type.extInfo, AntiAppInfoListToken().type) ?: emptyList()
            }
            else -> {
                emptyList()
            }
        }
    }

    /**
     * With the toggle on, entries whose source is an official installer are dropped, e.g. source
     * "com.android.vending" is removed while a null source is kept; a null list returns null.
     */
    internal fun filterRiskAppFromOfficialSource(list: List<AntiAppInfo>?): List<AntiAppInfo>? {
        SdkUtil.logInfoPrefixed("SHPSUtil", "filterRiskAppFromOfficialSource ccms toggle status blockUserWhenInstallAppRiskOnlyFromNonOfficial: $blockUserWhenInstallAppRiskOnlyFromNonOfficial")
        var result = list
        if (blockUserWhenInstallAppRiskOnlyFromNonOfficial) {
            result = list?.filter { appInfo ->
                !officialSourceList.contains(appInfo.source)
            }
        }
        SdkUtil.logDebugPrefixed("SHPSUtil", "filterRiskAppFromOfficialSource result: ${result}, size: ${result?.size}")
        return result
    }

    fun startPeriodCheck() {
        // Defaults to true only when the app type is SHOPEE_PAY.
        val enableSubThread = ModuleConfig.readBoolean("network_config", "ccms_key_start_period_check_sub_thread", BaseSdk.appType == AppType.SHOPEE_PAY)
        SdkUtil.logInfoPrefixed("SHPSUtil", "startPeriodCheck, enableSubThread:$enableSubThread")
        if (enableSubThread) {
            ExecutorUtil.runOnSubThread {
                startPeriodCheckInternal()
            }
        } else {
            startPeriodCheckInternal()
        }
    }

    /**
     * Synchronized so a direct call and a scheduled retry cannot both pass the started check and
     * schedule two tasks.
     */
    @JvmStatic
    @Synchronized
    fun startPeriodCheckInternal() {
        // 仅 SHOPEE_PAY 和 SHOPEE 执行
        if (!listOf(AppType.SHOPEE_PAY, AppType.SHOPEE).contains(BaseSdk.appType)) {
            return
        }
        try {
            if (SHPSSDK.getInstance().isInitialised.not()) {
                sdkInitCheckInterval = ModuleConfig.readInt(
                    "network_config",
                    "key_anti_scam_check_sdk_initialize_interval",
                    5/* 5s default */
                ) * 1000L
                if (sdkInitCheckInterval <= 0) {
                    SdkUtil.logInfoPrefixed("SHPSUtil", "startPeriodCheckInternal sdk not initialized but invalid check interval time: $sdkInitCheckInterval, exit.")
                    return
                }
                val delayTime = if (sdkInitCheckInterval < 1000L) {
                        1000L
                    } else {
                        sdkInitCheckInterval
                    }
                SdkUtil.logDebugPrefixed("SHPSUtil", "startPeriodCheckInternal sdk not initialized. try $delayTime ms later")
                // Each call made before initialisation schedules one more retry, so retries go on
                // until the SDK is ready.
                ExecutorUtil.getScheduledExecutor().schedule(AnrBusinessTask.ANTI_SCAM, delayTime, TimeUnit.MILLISECONDS)
                return
            }
        } catch (t: Exception) {
            SdkUtil.logInfoPrefixedSecond("SHPSUtil", "startPeriodCheckInternal error: SHPSDK not initialized")
            return
        }
        if (periodicCheckStarted) {
            return
        }
        SdkUtil.logInfoPrefixed("SHPSUtil", "startPeriodCheckInternal execute")
        ModuleConfig.apply {
            // For example, 2 gives 2000 ms, which the 3000 ms floor below raises.
            checkInterval = readInt("network_config", "key_anti_scam_check_interval", 3 /* 3s default */) * 1000L
            // Minutes to ms: 30 gives 1,800,000.
            onScreenToastInterval = readInt("network_config", "key_anti_scam_on_screen_sharing_interval", 30/*min*/) * 60 * 1000L
            blockUserWhenInstallAppRisk = readBoolean("network_config", "key_anti_scam_block_user_when_install_app_risk", false)
            blockUserWhenInstallAppRiskOnlyFromNonOfficial = readBoolean("network_config", "key_anti_scam_block_user_when_install_app_risk_only_from_non_official_source", true)
            // A missing or unparseable value keeps the current list.
            readString("network_config", "key_anti_scam_block_user_when_install_app_risk_official_source_list", null)?.let { value ->
                val sourceList = JsonUtil.fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type)
                if (sourceList != null) {
                    officialSourceList = sourceList
                }
            }
            toastWhenOnScreenSharing = readBoolean("network_config", "key_anti_scam_if_check_when_on_screen_sharing", false)
        }
        SdkUtil.logInfoPrefixed("SHPSUtil", "startPeriodCheckInternal load ccms toggle status checkPeriodInterval: $checkInterval, onScreenToastInterval: $onScreenToastInterval, blockUserWhenInstallAppRisk: $blockUserWhenInstallAppRisk, blockUserWhenInstallAppRiskOnlyFromNonOfficial: $blockUserWhenInstallAppRiskOnlyFromNonOfficial, toastWhenOnScreenSharing: $toastWhenOnScreenSharing")
            // Track the resumed activity so detection reports can name the current page
            val application = BaseSdk.getInstance().context!!.applicationContext as? Application
            // Registered at most once because periodicCheckStarted guards this path; if the
            // context is not an Application, nothing is tracked and page_name is reported empty.
            application?.registerActivityLifecycleCallbacks(TopActivityTracker())
            val delay = if (checkInterval < 3000) {
                3000L
            } else {
                checkInterval
            }
            // The first run starts at once; each later run starts delay ms after the previous one
            // ends.
            ExecutorUtil.getScheduledExecutor().scheduleWithFixedDelay(AntiScamTask.appCheckTask, 0, delay, TimeUnit.MILLISECONDS)
            periodicCheckStarted = true
    }

    /**
     * eventType 100 and 101 get readable labels; any other code is sent as its number.
     */
    internal fun reportDetection(eventType: Int, appInfo: AntiAppInfo) {
        val eventTypeStr = when(eventType) {
            100 -> "Accessibility"
            101 -> "screen sharing"
            else -> eventType.toString()
        }
        val event = TrackingEvent(TrackingEvent.Builder().apply {
            setPageType("shopee_pay_pages")
            setOperation("action_scam_detection")
            setData(JsonObject().apply {
                addProperty("detected_event_type", eventTypeStr)
                // Empty when no activity is resumed or the weak reference has been cleared.
                addProperty("page_name", TopActivityHolder.current?.get()?.javaClass?.simpleName ?: "")
                addProperty("dfp", BaseSdk.getAppInfoModule().getApplicationInfo().deviceFingerprint)
                add("extra_info", JsonObject().apply {
                    addProperty("app_name", appInfo.name)
                    addProperty("package_name", appInfo.pkgname)
                    addProperty("state", appInfo.state)
                    addProperty("type", appInfo.type)
                    addProperty("source", appInfo.source)
                })
            })
        })
        SppEventTracker.track(event)
    }
}
