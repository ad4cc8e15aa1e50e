/*
 * Reports the React Native home page's time-to-interactive at most once per process. When a bridge
 * message arrives and none of the native-home conditions hold, it emits up to two first-screen
 * duration metrics through CyberEyeManager. It then clears the bundle timer in RnFlowTracker,
 * marks launch end with E2eReporter and sets the static flag. Timing state is shared through
 * static fields of E2eReporter and RnFlowTracker.
 */
package com.dalveren.app.react.processor;

import android.os.SystemClock;

import com.google.gson.JsonElement;
import com.dalveren.app.e2ereporting.E2eReporter;
import com.dalveren.app.e2ereporting.RnFlowTracker;
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;
import com.dalveren.app.ui.home.tabcontroller.TabController;
import com.dalveren.app.web.processor.BaseWebProcessor;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class HomeTtiProcessor extends BaseWebProcessor {
    /**
     * Static, so it holds for the whole process; it is set only after both reports, and process()
     * checks it first; while the native-home condition is true it stays false, so each later
     * message is evaluated again.
     */
    public static boolean ttiReported;

    @Override
    public final void process(@NotNull JsonElement data) {
        if (ttiReported) return;
        // The TTI is only reported when the home page is rendered by React Native.
        boolean useNativeHome =
                androidx.cardview.AppSessionState.b
                        || androidx.cardview.AppSessionState.e
                        || (!NativeHomeDynamicRefresher.nativeHomeEnabled && androidx.cardview.AppSessionState.c)
                        || androidx.cardview.AppSessionState.d
                        || (!NativeHomeDynamicRefresher.nativeHomeEnabled
                                && TabController.dynamicTabsEnabled
                                && !StringsKt.contains(
                                        TabController.Companion.getEntranceTabKey(),
                                        "@shopee-rn/spp-entrance/HOME",
                                        false));
        if (!useNativeHome) {
            // A launchStartTime of 0 is treated as unset, and the launch-relative metric is
            // skipped; e.g. elapsedRealtime 5200 with a start of 1200 reports 4000 ms.
            if (E2eReporter.launchStartTime != 0L) {
                long duration =
                        SystemClock.elapsedRealtime() - E2eReporter.launchStartTime;
                Labels labels = new Labels();
                labels.put("name", "homepage");
                labels.put("flow", "rn");
                labels.put("type", "lcptti");
                CyberEyeManager.INSTANCE.reportMetric(
                        MetricFactory.timedEventMetric(
                                "n_base_first_screen_duration", duration, labels));
            }

            // RnFlowTracker.loadBundleDuration is subtracted from the current elapsedRealtime, so
            // it serves as a start timestamp here; e.g. 9000 - 6500 gives 2500 ms; if it is 0, the
            // full elapsedRealtime is reported.
            long duration =
                    SystemClock.elapsedRealtime() - RnFlowTracker.loadBundleDuration;
            Labels labels = new Labels();
            labels.put(
                    "name", RnFlowTracker.INSTANCE.getPageName("@shopee-rn/spp-entrance/HOME"));
            labels.put("flow", "rn");
            labels.put("type", "rcttti");
            CyberEyeManager.INSTANCE.reportMetric(
                    MetricFactory.timedEventMetric("n_base_first_screen_duration", duration, labels));
            // Runs after the report, so the next measurement starts from 0 unless the field is set
            // again.
            RnFlowTracker.loadBundleDuration = 0L;
            E2eReporter.reportLaunchEnd("TTI");
            ttiReported = true;
        }
    }
}
