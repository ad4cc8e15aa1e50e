/*
 * Runs one of two background jobs chosen by the type it is built with. Type 0 pulls extended risk
 * results from SHPSSDK synchronously, reports every parsed app, then either brings up
 * AntiScamActivity or shows a rate-limited toast. Any other type asks the push TCP connection to
 * reconnect. AntiScamChecker holds the shared state read and written here: toggles, the risk app
 * list, the ready flag and the preferences storing the last toast time.
 */
package com.dalveren.dalnezo.auth.shpssdk

import android.app.Activity
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.demoluban.portal.oom.oommaker.OomTask
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.shpssdk.ui.AntiScamActivity
import com.dalveren.shpssdk.SHPSSDK
import com.ixbevo.basesdk.BaseSdk
import com.ixbevo.basesdk.constant.AppType
import com.ixbevo.tcp.TcpManager
import com.ixbevo.tcp.core.ConnectTask

class AntiScamTask(private val appRiskSpsType: Int) : Runnable {

    /**
     * Two shared instances for callers to post; appCheckTask runs the risk check, while
     * screenSharingTask, built with 1, falls into the reconnect branch because only 0 is matched.
     */
    companion object {
        @JvmField
        val appCheckTask = AntiScamTask(0)
        @JvmField
        val screenSharingTask = AntiScamTask(1)
    }

    override fun run() {
        when (appRiskSpsType) {
            0 -> {
                val extTypes = SHPSSDK.getInstance()
                    .getExtRiskSync(BaseSdk.getInstance().context)
                SdkUtil.logInfoPrefixed("SHPSUtil", "get extType result size: ${extTypes?.size}")
                // Each result is handled on its own; return@forEach only skips to the next result,
                // so one empty result does not stop the rest.
                extTypes.forEach {
                    SdkUtil.logDebugPrefixed(
                        "SHPSUtil",
                        "get extType result type: ${it.type}, extInfo: ${it.extInfo}, extInfoType: ${it.extInfoType}"
                    )
                    // Parsed once and used by both the 100 and 101 branches; results of other
                    // types are parsed but otherwise ignored.
                    val appInfos = AntiScamChecker.parseAntiAppInfo(it)
                    when (it.type) {
                        // Risky apps installed
                        100 -> {
                            // Every parsed app is reported before filtering, so apps the filter
                            // drops are still reported.
                            appInfos?.forEach { appInfo ->
                                AntiScamChecker.reportDetection(it.type, appInfo)
                            }
                            // Each type-100 result replaces riskAppInfos rather than adding to it;
                            // a null or empty filtered list skips the warning screen.
                            AntiScamChecker.riskAppInfos =
                                AntiScamChecker.filterRiskAppFromOfficialSource(appInfos)
                            if (AntiScamChecker.riskAppInfos.isNullOrEmpty()) {
                                return@forEach
                            }
                            SdkUtil.logInfoPrefixed(
                                "SHPSUtil",
                                "handleSPSExtTypeResult ccms toggle status " +
                                        "blockUserWhenInstallAppRisk: ${AntiScamChecker.blockUserWhenInstallAppRisk}"
                            )
                            if (AntiScamChecker.blockUserWhenInstallAppRisk) {
                                // sdkReady is set only once a non-empty risk list exists and
                                // blocking is enabled, whatever the app type.
                                AntiScamChecker.sdkReady = true
                                // The warning screen appears only when the current app type is the
                                // single one listed.
                                if (listOf(AppType.SHOPEE_PAY).contains(BaseSdk.currentAppType)) {
                                    // The checks run in order: an AntiScamActivity already on top
                                    // is refreshed, one showing elsewhere is left alone, otherwise
                                    // a new one starts from the top activity or, lacking one, from
                                    // the SDK context.
                                    val topActivity = androidx.viewpager2.TopActivityHolder.current?.get() as Activity?
                                    if (topActivity is AntiScamActivity) {
                                        SdkUtil.logDebugPrefixed(
                                            "SHPSUtil",
                                            "start AntiScamActivity already in, update" +
                                                    " spsACCRiskAppList ${AntiScamChecker.riskAppInfos}"
                                        )
                                        // updateUI is posted to the main thread because views may
                                        // only be changed there.
                                        topActivity.runOnUiThread {
                                            topActivity.updateUI()
                                        }
                                    } else if (AntiScamActivity.isShowing) {
                                        SdkUtil.logDebugPrefixed(
                                            "SHPSUtil",
                                            "start AntiScamActivity topActivity: $topActivity " +
                                                    "and AntiScamActivity showing, do nothing"
                                        )
                                    } else if (topActivity != null) {
                                        SdkUtil.logDebugPrefixed(
                                            "SHPSUtil",
                                            "start AntiScamActivity current topActivity $topActivity"
                                        )
                                        AntiScamActivity.start(topActivity)
                                    } else {
                                        SdkUtil.logDebugPrefixed(
                                            "SHPSUtil", "start AntiScamActivity no topActivity"
                                        )
                                        // The !! throws if the SDK has no context.
                                        AntiScamActivity.start(BaseSdk.getInstance().context!!)
                                    }
                                }
                            }
                        }

                        // Risky apps found while the screen is being shared
                        101 -> {
                            if (appInfos.isNullOrEmpty()) {
                                return@forEach
                            } else {
                                appInfos.forEach { appInfo ->
                                    AntiScamChecker.reportDetection(it.type, appInfo)
                                }
                                if (AntiScamChecker.toastWhenOnScreenSharing) {
                                    // Defaults to 0 when no toast has been shown, so the first
                                    // check passes for any interval below the current epoch time.
                                    val lastToastTime = AntiScamChecker.sharedPrefsLazy.value
                                        .getLong("key_anti_scam_on_screen_sharing_last_time", 0L)
                                    // Example: with an interval of 60000 ms and a toast at
                                    // 1000000, the next toast waits until after 1060000.
                                    if (System.currentTimeMillis() - lastToastTime > AntiScamChecker.onScreenToastInterval) {
                                        (androidx.viewpager2.TopActivityHolder.current?.get() as Activity?)?.runOnUiThread(
                                            OomTask.SHOW_TOAST_TASK
                                        )
                                        // The timestamp is written even when there is no top
                                        // activity and no toast appears, which restarts the
                                        // interval; commit writes it synchronously.
                                        AntiScamChecker.sharedPrefsLazy.value.edit()
                                            .putLong(
                                                "key_anti_scam_on_screen_sharing_last_time",
                                                System.currentTimeMillis()
                                            )
                                            .commit()
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            else -> {
                val pushSocketClient = TcpManager.Companion.getInstance()
                // Reconnects only when the client is marked connected but its dispatcher's
                // connection is not; a null dispatcher does nothing.
                if (pushSocketClient.connected.get()) {
                    pushSocketClient.dispatcher?.let { dispatcher ->
                        val connection = dispatcher.connection
                        if (!connection.isConnected) {
                            ExecutorProxy.execute(connection.connectExecutor, ConnectTask(connection))
                        }
                    }
                }
            }
        }
    }
}
