/*
 * Timer task that refreshes the RNLag entry of the debug window with figures read from an
 * RnLagMonitor. Each run checks the debug-window toggle and the UI module. It then formats the
 * monitor's scroll and overall rate arrays, plus its drop, scroll and page durations, into one
 * text block and passes it to updateStatus. Runs on the main looper are wrapped in TraceLogger
 * begin and end calls.
 */
package com.dalveren.luban.module.rnlag.business.monitors;

import android.os.Looper;

import com.dalveren.luban.api.ui.UIModuleApi;
import com.dalveren.luban.common.debugwindow.UiModuleProvider;
import com.dalveren.luban.common.fps.collectors.SmoothRateCalculator;
import com.dalveren.luban.toggle.FeatureToggles;
import com.dalveren.monitor.trace.TraceLogger;

import java.util.TimerTask;

public final class JsFpsDebugWindowTask extends TimerTask {

    public final RnLagMonitor monitor;

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Tracing happens only when run executes on the main thread. The same flag gates the end
        // call, so begin and end stay paired.
        boolean isMain = Looper.getMainLooper() == Looper.myLooper();
        if (isMain) TraceLogger.begin("run", "com/dalveren/luban/module/rnlag/business/monitors/JSFpsCollector$updateDebugWindow$1$1", "runnable");
        RnLagMonitor rnLagMonitor = this.monitor;
        // Any Throwable is swallowed, so the end trace still runs and no exception escapes to the
        // Timer, whose thread would stop on an uncaught exception.
        try {
            if (FeatureToggles.debugWindowEnabled) {
                UIModuleApi uiModule = UiModuleProvider.getUiModule();
                if (uiModule != null) {
                    SmoothRateCalculator smoothRateCalculator = rnLagMonitor.rateCalculator;
                    // The scroll array is read straight from a field, while the overall one comes
                    // from getOverallRate. Entries 9, 10 and 11 of each array are printed as
                    // Little, Middle and Bad.
                    long[] scrollRate = smoothRateCalculator.scrollRate;
                    long[] overallRate = smoothRateCalculator.getOverallRate();
                    StringBuilder sb = new StringBuilder("JSScroll Fluency: ");
                    sb.append(rnLagMonitor.rateCalculator.formatRate(scrollRate));
                    sb.append("\nLittle: ");
                    sb.append(scrollRate[9]);
                    sb.append("  Middle: ");
                    sb.append(scrollRate[10]);
                    sb.append("  Bad: ");
                    sb.append(scrollRate[11]);
                    sb.append("\nOverall Fluency: ");
                    sb.append(rnLagMonitor.rateCalculator.formatRate(overallRate));
                    sb.append("\nLittle: ");
                    sb.append(overallRate[9]);
                    sb.append("  Middle: ");
                    sb.append(overallRate[10]);
                    sb.append("  Bad: ");
                    sb.append(overallRate[11]);
                    sb.append("\nDrop3 dur: ");
                    // durations are converted to whole seconds before being shown
                    long nanosPerMilli = 1000000;
                    long millisPerSecond = 1000;
                    // The division is done on longs before the cast, so fractions are lost:
                    // 2,500,000,000 ns becomes 2500 ms, then 2, and is shown as 2.0.
                    sb.append((double) (rnLagMonitor.dropCollector.dropDuration / nanosPerMilli / millisPerSecond));
                    sb.append("  Overall Drop3 dur: ");
                    sb.append((double) (rnLagMonitor.dropCollector.overallDropDuration / nanosPerMilli / millisPerSecond));
                    sb.append("\nScroll dur: ");
                    sb.append((double) (rnLagMonitor.durationCollector.scrollDuration / nanosPerMilli / millisPerSecond));
                    sb.append("  Page dur: ");
                    // Page duration is divided only by 1000, not by the nanosecond factor used for
                    // the other durations.
                    sb.append((double) (rnLagMonitor.durationCollector.getPageDuration() / millisPerSecond));
                    uiModule.updateStatus("RNLag", sb.toString());
                }
            }
        } catch (Throwable ignored) {
        }
        if (isMain) TraceLogger.end("run", "com/dalveren/luban/module/rnlag/business/monitors/JSFpsCollector$updateDebugWindow$1$1", "runnable");
    }

    public JsFpsDebugWindowTask(RnLagMonitor rnLagMonitor) {
        this.monitor = rnLagMonitor;
    }
}
