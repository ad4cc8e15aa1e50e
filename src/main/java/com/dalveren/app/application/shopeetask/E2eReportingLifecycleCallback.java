/*
 * Activity lifecycle listener that times each activity's creation. Pre-create flushes pending
 * CyberEye reports and records a start time in FlowTracker, and post-create reports the elapsed
 * time as a timed metric named FlowTracker.flowName with label flow=pending.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.dalveren.app.e2ereporting.FlowTracker;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.ixbevo.merge_common.services.ActivityTracker;

import java.util.Map;

public final class E2eReportingLifecycleCallback
    extends ActivityTracker.NoOpActivityLifecycleListener {
  @Override
  public void onActivityPreCreated(Application app, Activity act) {
    CyberEyeManager.INSTANCE.reportImmediately();
    // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes.
    FlowTracker.pendingStartTime = SystemClock.elapsedRealtime();
  }

  @Override
  public void onActivityPostCreated(Application app, Activity act) {
    // Zero means no start is pending; resetting it to 0 after reporting makes each recorded start
    // report once.
    if (FlowTracker.pendingStartTime > 0L) {
      long duration = SystemClock.elapsedRealtime() - FlowTracker.pendingStartTime;
      FlowTracker.pendingStartTime = 0L;
      String flowName = FlowTracker.flowName;
      Labels labels = new Labels();
      ((Map) labels).put("flow", "pending");
      CyberEyeManager.INSTANCE.reportMetric(MetricFactory.timedEventMetric(flowName, duration, labels));
    }
  }
}
