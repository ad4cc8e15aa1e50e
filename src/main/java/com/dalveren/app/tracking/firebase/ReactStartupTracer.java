/*
 * Measures React Native SDK setup time. startBundleTrace registers this object as a listener and
 * marks the start of the main bundle load. When the React context is ready, the listener
 * unregisters itself, marks the end, and reports the time elapsed since RnFlowTracker.startTime as
 * a timed metric. Afterward the shared start time is reset to zero.
 */
package com.dalveren.app.tracking.firebase;

import android.os.SystemClock;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.alpha.alphastart.aspect.AspectRecorder;
import com.dalveren.app.apm.launch.LaunchMonitorHolder;
import com.dalveren.app.e2ereporting.RnFlowTracker;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ReactStartupTracer implements ReactInstanceManager.ReactInstanceEventListener {

    @NotNull
    public final ReactInstanceManager reactInstanceManager;
    public boolean bundleTraced;
    public boolean traceEnded;

    public ReactStartupTracer(@NotNull ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    /**
     * Does nothing if a React context already exists, so the listener is added and the start is
     * marked only while loading is still pending.
     */
    public final void startBundleTrace() {
        if (this.reactInstanceManager.getCurrentReactContext() == null) {
            this.reactInstanceManager.addReactInstanceEventListener(this);
            LaunchMonitorHolder.factory.getInstance();
            AspectRecorder.markStart("RN_Main_Bundle_Load", "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#onRnMainBundleLoadStart");
        }
    }

    @Override
    public final void onReactContextInitialized(ReactContext context) {
        this.reactInstanceManager.removeReactInstanceEventListener(this);
        LaunchMonitorHolder.factory.getInstance();
        AspectRecorder.markEnd("RN_Main_Bundle_Load", "com/dalveren/app/apm/launch/TraceMethodLaunchInfo#onRnMainBundleLoadEnd");

        long endTime = SystemClock.elapsedRealtime();
        // Measured from the shared RnFlowTracker start time, not from when startBundleTrace ran;
        // for example, a start of 1000 ms and an end of 4500 ms give 3500.
        long loadingTime = endTime - RnFlowTracker.startTime;

        Labels tags = new Labels();
        tags.put("name", "RNSDK Setup");
        tags.put("related_flow", "rn");
        tags.put("flow", "");

        CyberEyeManager.INSTANCE.reportMetric(
                MetricFactory.timedEventMetric("n_rn_sdk_flow_duration", loadingTime, tags)
        );
        RnFlowTracker.startTime = 0;
    }
}
