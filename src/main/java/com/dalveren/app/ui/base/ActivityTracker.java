/*
 * Lifecycle callback that keeps a record, holding creation time and current state, for each
 * activity it sees created, and works out which activity is in front. Records are added in
 * onActivityCreated and removed in onActivityDestroyed. Pause, resume and stop update the state
 * and recompute the resumed activity. When that activity is a React activity and the React manager
 * is ready, it is handed to the React host as resumed. The getters return the newest tracked
 * activity of a given type by creation time.
 */
package com.dalveren.app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.flow.ReactFlow;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.handler.CrashTraceLogger;
import com.dalveren.app.ui.webview.WebViewActivity;
import com.dalveren.app.web2.Web2Activity;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.react.sdk.activity.ReactActivity2;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Cleared and reassigned on every recompute, so it holds the newest record still in the
     * RESUMED state.
     */
    public Activity resumedActivity = null;
    /**
     * Raw map with weak keys from Activity to ActivityRecord, so the map alone does not keep an
     * activity alive; the getters cast it to typed views.
     */
    public WeakHashMap activityStates = new WeakHashMap<>();

    /** The activity resumed last; null while none is resumed. */
    public final Activity getCurrentActivity() {
        return resumedActivity;
    }

    /** Each tracked activity with its record. */
    @SuppressWarnings("unchecked")
    public final Map<Activity, ActivityRecord> getActivities() {
        return (Map<Activity, ActivityRecord>) activityStates;
    }

    /**
     * Keeps the WebViewActivity with the largest creation timestamp, whatever its current state,
     * and returns null when none is tracked. The comparison is strictly greater, so of two records
     * created in the same millisecond, the one met first in map order wins.
     */
    public final WebViewActivity getLatestWebViewActivity() {
        WebViewActivity latest = null;
        long latestTimestamp = 0L;
        for (Map.Entry entry : (Set<Map.Entry>) activityStates.entrySet()) {
            if (((ActivityRecord) entry.getValue()).timestamp > latestTimestamp && entry.getKey() instanceof WebViewActivity) {
                latestTimestamp = ((ActivityRecord) entry.getValue()).timestamp;
                latest = (WebViewActivity) entry.getKey();
            }
        }
        return latest;
    }

    /** The newest tracked home screen, the app's main activity; null while none lives. */
    public final HomeActivity getMainActivity() {
        HomeActivity latest = null;
        long latestTimestamp = 0L;
        for (Map.Entry entry : (Set<Map.Entry>) activityStates.entrySet()) {
            if (((ActivityRecord) entry.getValue()).timestamp > latestTimestamp && entry.getKey() instanceof HomeActivity) {
                latestTimestamp = ((ActivityRecord) entry.getValue()).timestamp;
                latest = (HomeActivity) entry.getKey();
            }
        }
        return latest;
    }

    public final Web2Activity getLatestWeb2Activity() {
        Web2Activity latest = null;
        long latestTimestamp = 0L;
        for (Map.Entry entry : (Set<Map.Entry>) activityStates.entrySet()) {
            if (((ActivityRecord) entry.getValue()).timestamp > latestTimestamp && entry.getKey() instanceof Web2Activity) {
                latestTimestamp = ((ActivityRecord) entry.getValue()).timestamp;
                latest = (Web2Activity) entry.getKey();
            }
        }
        return latest;
    }

    /**
     * Records for activities the tracker never saw created are skipped, but the resumed activity
     * is still recomputed.
     */
    public final void markPaused(Activity activity) {
        ActivityRecord record = (ActivityRecord) activityStates.get(activity);
        if (record != null) {
            record.state = ActivityState.PAUSED;
        }
        updateResumedActivity();
    }

    public final void markResumed(Activity activity) {
        ActivityRecord record = (ActivityRecord) activityStates.get(activity);
        if (record != null) {
            record.state = ActivityState.RESUMED;
        }
        updateResumedActivity();
    }

    /**
     * Example: records A(t=100, RESUMED) and B(t=200, RESUMED) pick B. Once B is paused, the same
     * scan picks A. With no RESUMED record, the result is null.
     */
    public final void updateResumedActivity() {
        resumedActivity = null;
        long latestTimestamp = -1L;
        for (Map.Entry entry : (Set<Map.Entry>) activityStates.entrySet()) {
            ActivityRecord value = (ActivityRecord) entry.getValue();
            if (value.state == ActivityState.RESUMED && value.timestamp > latestTimestamp) {
                resumedActivity = (Activity) entry.getKey();
                latestTimestamp = value.timestamp;
            }
        }
        // The host resume and the crash trace entry run on every recompute that lands on a React
        // activity, including pause and stop events that leave the same activity in front.
        if (ReactManager.getInstance().ready && resumedActivity instanceof ReactActivity2) {
            ReactInstanceManager manager = ReactManager.getInstance().appComponent.getReactInstanceManager();
            manager.onHostResume(resumedActivity);
            CrashTraceLogger.INSTANCE.appendTraceEntry(1, resumedActivity);
            if (manager.getCurrentReactContext() != null && manager.getCurrentReactContext().getCurrentActivity() != resumedActivity) {
                manager.getCurrentReactContext().onHostResume(resumedActivity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        TraceLogger.begin("onActivityCreated", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
        // Each creation replaces any earlier record for that activity with a new one stamped with
        // the current time and the CREATED state.
        activityStates.put(activity, new ActivityRecord());
        TraceLogger.end("onActivityCreated", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStates.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Activities for which ReactFlow.getHost returns non-null are not marked here, so their
        // record keeps its earlier state.
        if (ReactFlow.getHost(activity) == null) {
            markPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TraceLogger.begin("onActivityResumed", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
        if (ReactFlow.getHost(activity) == null) {
            markResumed(activity);
        }
        TraceLogger.end("onActivityResumed", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        TraceLogger.begin("onActivityStarted", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
        ActivityRecord record = (ActivityRecord) activityStates.get(activity);
        if (record != null) {
            record.state = ActivityState.STARTED;
        }
        TraceLogger.end("onActivityStarted", "com/dalveren/app/ui/base/ActivityTracker", "lifecycle");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stop also recomputes. This covers an activity that reaches STOPPED while still recorded
        // as RESUMED, such as one skipped in onActivityPaused.
        ActivityRecord record = (ActivityRecord) activityStates.get(activity);
        if (record != null) {
            record.state = ActivityState.STOPPED;
        }
        updateResumedActivity();
    }

    public enum ActivityState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED
    }

    /**
     * The timestamp is fixed at construction, so the getters order activities by creation, not by
     * last resume.
     */
    public static final class ActivityRecord {
        public long timestamp = System.currentTimeMillis();
        public ActivityState state = ActivityState.CREATED;
    }
}
