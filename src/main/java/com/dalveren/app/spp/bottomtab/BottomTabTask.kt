/*
 * Bundles four bottom-tab and UI jobs as Runnable enum constants, with run() picking one by mode.
 * The jobs fetch the tab config, dismiss the toast and save APM sampling info. Any mode from 3 up
 * restarts the badge animations.
 */
package com.dalveren.app.spp.bottomtab

import android.content.Context
import com.dalveren.app.spp.bottomtab.model.GetNaviBarEntryListReply
import com.dalveren.app.spp.bottomtab.model.GetNaviBarEntryListRequest
import com.dalveren.design.toast.ToastHelper
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.sample.SampleGate
import com.dalveren.luban.module.manager.ModuleManager
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.dynamic.render.view.badge.DynamicTagViewManager
import com.ixbevo.dynamic.utils.UiExecutor
import com.ixbevo.network.gateway.api.GatewayRequest

enum class BottomTabTask(private val mode: Int) : Runnable {
    UPDATE_CONFIG_TASK(0), TOAST_DISMISS_TASK(1), SAMPLE_SAVE_TASK(2), BADGE_REFRESH_TASK(3);

    override fun run() {
        when (mode) {
            0 -> doUpdateConfig()
            1 -> doToastDismiss()
            2 -> doApmSampleInfoSave()
            else -> doBadgeRefresh()
        }
    }

    private fun doUpdateConfig() {
        // Sends the hash of the cached config, or an empty string when none is loaded.
        // NaviBarConfigCallback handles the reply.
        val hashString = SppBottomTabManager.bottomTabConfig?.hashString ?: ""
        SdkUtil.logInfoService(
            "SppBottomTabManager",
            "[updateBottomTabConfig] request hash=$hashString"
        )
        val callback = NaviBarConfigCallback()
        val builder = GatewayRequest.Builder<GetNaviBarEntryListReply>()
        builder.path = "/user/v2/get_navi_bar_entry_list"
        builder.method = "POST"
        builder.body = GetNaviBarEntryListRequest(hashString)
        builder.responseType = GetNaviBarEntryListReply::class.java
        val request = builder.build()
        NetworkClient.getInstance().send(request, callback)
    }

    private fun doToastDismiss() {
        ToastHelper.dismiss()
    }

    private fun doApmSampleInfoSave() {
        // runCatching swallows any exception thrown while checking the gate or writing
        // preferences, so this task never throws to its caller.
        runCatching {
            if (SampleGate.shouldSaveTodaySampled()) {
                // A null context skips the write through the safe calls, and apply() writes
                // asynchronously.
                AppContextHolder.context?.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString("sp_key_last_launch_time", SampleGate.currentLaunchTime)
                    ?.putString("sp_key_all_monitor_today_sampled", ModuleManager.sampledMonitorsToday())
                    ?.apply()
                if (LLog.debugEnabled) {
                    LLog.d("SampledByDaysUtils", "saveTodaySampled: ${ModuleManager.sampledMonitorsToday()}")
                }
            }
        }
    }

    private fun doBadgeRefresh() {
        val views = DynamicTagViewManager.views
        val iterator = views.iterator()
        while (iterator.hasNext()) {
            // Entries are weak references. Cleared ones are removed through the iterator, which
            // avoids a ConcurrentModificationException during the loop.
            val dynamicTagView = iterator.next().get()
            if (dynamicTagView == null) {
                iterator.remove()
                continue
            }
            dynamicTagView.flashCount = 0
            // Each live view removes and re-posts the same runnable, so a single run stays pending
            // 1000 ms after the last view. animationRunnable must be non-null whenever a live view
            // exists.
            UiExecutor.mainHandler.apply {
                val animationRunnable = DynamicTagViewManager.animationRunnable
                removeCallbacks(animationRunnable)
                postDelayed(animationRunnable!!, 1 * 1000L)
            }
        }
    }
}
