/*
 * Handles the home-page launch signal. When a compound check on session flags, the native-home
 * switch and the tab setup passes, it flushes the recorded launch timing data to AlphaManager. On
 * the first such pass it also reports a first-screen duration metric and the launch end. Every
 * call not stopped by the early return posts REACT_HOME_PAGE_TTI on the UI bus and may schedule
 * the home bundle preload task. The static ttiReported flag keeps the metric reporting from
 * repeating while it stays true.
 */
package com.dalveren.app.react.processor

import apm.launch.HomepageLaunchInfo
import android.os.SystemClock
import com.renreren.common.thread.MainThreadExecutor
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.google.gson.JsonElement
import com.dalveren.alpha.alphastart.AlphaManager
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.apm.anr.AnrState
import com.dalveren.app.application.shopeetask.LaunchPreloadTask
import com.dalveren.app.e2ereporting.RnFlowTracker
import com.dalveren.app.safemode.util.SafeModeHelper
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.tabcontroller.TabController
import com.dalveren.app.web.processor.WebProcessor
import com.dalveren.monitor.trace.TraceLogger
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.record.Metric
import java.util.HashMap

class HomePageLaunchProcessor() : WebProcessor() {

    override fun process(data: JsonElement?) {
        //Home page RN
        if (!androidx.cardview.AppSessionState.b && !androidx.cardview.AppSessionState.e &&
            (NativeHomeDynamicRefresher.nativeHomeEnabled || !androidx.cardview.AppSessionState.c) && !androidx.cardview.AppSessionState.d &&
            (NativeHomeDynamicRefresher.nativeHomeEnabled || !TabController.dynamicTabsEnabled ||
                TabController.getEntranceTabKey().contains("@shopee-rn/spp-entrance/HOME", false))
        ) {
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            AspectRecorder.markEnd(
                "Launch_Image_Remote#Homepage_init_template_local",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#uploadRemoteImageData"
            )
            if (HomepageLaunchInfo.instance == null) {
                HomepageLaunchInfo.instance = HomepageLaunchInfo()
            }
            SafeModeHelper.onHomePageLoaded()
            AspectRecorder.markEnd(
                "Launch_BE_Image_Remote#Homepage_init_template_remote",
                "com/dalveren/app/apm/launch/HomepageLaunchInfo#onSppRnHomePageLCP"
            )
            // hand the collected launch records to the alpha manager, then reset them
            try {
                // Records and traces are copied into new HashMaps before the originals are
                // cleared, so the report gets a snapshot that the clearing below does not empty;
                // any exception in this block is swallowed and the later steps still run.
                val store = AspectRecorder.store
                val records = HashMap(store.records)
                val traces = HashMap(TraceLogger.traces)
                if (AlphaManager.instance == null) {
                    AlphaManager.instance = AlphaManager(null, null, null)
                }
                val manager = AlphaManager.instance as AlphaManager
                manager.report(records, traces, store.timestamp)
                store.records.clear()
                // After reporting, the records are emptied, the timestamp is reset to 0 and
                // tracing is switched off, so a later passing call does not report the same
                // records again.
                store.timestamp = 0L
                TraceLogger.tracing = false
                val currentTraces = TraceLogger.traces
                if (currentTraces != null && !currentTraces.isEmpty()) {
                    TraceLogger.traces.clear()
                }
            } catch (e: Exception) {
            }
        }

        // Everything above runs on every call; from here on, calls after the first successful TTI
        // report return early and post no event.
        if (ttiReported) {
            return
        }

        // Home page RN
        if (!androidx.cardview.AppSessionState.b && !androidx.cardview.AppSessionState.e &&
            (NativeHomeDynamicRefresher.nativeHomeEnabled || !androidx.cardview.AppSessionState.c) && !androidx.cardview.AppSessionState.d &&
            (NativeHomeDynamicRefresher.nativeHomeEnabled || !TabController.dynamicTabsEnabled ||
                TabController.getEntranceTabKey().contains("@shopee-rn/spp-entrance/HOME", false))
        ) {
            // The metric is only reported when a start time was recorded; for example, a start of
            // 10,000 ms and a current elapsedRealtime of 12,500 ms give a duration of 2,500.
            if (RnFlowTracker.launchStartTime > 0L) {
                val duration = SystemClock.elapsedRealtime() - RnFlowTracker.launchStartTime
                val labels = Labels()
                labels["name"] = "homepage"
                labels["flow"] = "rn"
                labels["type"] = "LCP"
                CyberEyeManager.reportMetric(Metric("n_base_first_screen_duration", labels = labels, value = duration))
            }

            // ttiReported is set only inside this check, so calls where the check fails still
            // reach this reporting on later calls.
            RnFlowTracker.reportLaunchEnd(if (NativeHomeDynamicRefresher.nativeHomeEnabled) "LCP_native" else "LCP")
            ttiReported = true
        }
        
        EventBus.post("REACT_HOME_PAGE_TTI", EventReceiver(), EventBus.BusType.UI_BUS)

        // run the home bundle task unless the anr_opt_preload_rn_bundle optimisation applies
        if (!(AnrOptConfig.getBoolean("anr_opt_preload_rn_bundle", true) && androidx.cardview.AppSessionState.d && AnrState.isRetryAllowed())) {
            // The preload is skipped only when the anr_opt_preload_rn_bundle config (default
            // true), AppSessionState.d and AnrState.isRetryAllowed() all hold; otherwise
            // homeBundleTask runs via MainThreadExecutor.
            MainThreadExecutor.execute(LaunchPreloadTask.homeBundleTask)
        }
    }

    companion object {
        @JvmField
        var ttiReported = false
    }

}
