/*
 * Counts named events in a static map and, on the pre-created callback, reports each count plus
 * two static counters as custom events with id 9041, then resets everything. Reporting happens
 * only while androidx.fragment.a_2.c is true; otherwise counts keep growing. All state is static,
 * so counts from every caller add up until a report.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.luban.api.custom.CustomEvent;
import com.ixbevo.merge_common.services.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

public final class ViewEventTracker extends ActivityTracker.NoOpActivityLifecycleListener {

    /**
     * Event name to count since the last report.
     */
    public static final HashMap<String, Integer> eventCounts = new HashMap<>();
    public static int primaryCount;
    public static int secondaryCount;

    /**
     * Example: the first call for "x" stores 1 and the second makes it 2; a key mapped to null
     * restarts at 1.
     */
    public static void countEvent(String eventName) {
        try {
            if (eventCounts.containsKey(eventName)) {
                Integer count = eventCounts.get(eventName);
                if (count != null) {
                    eventCounts.put(eventName, count + 1);
                    return;
                }
            }
            eventCounts.put(eventName, 1);
        } catch (Exception e) {
            SpLoggerHelper.INSTANCE.logError(e);
        }
    }

    @Override
    public void onActivityPreCreated(Application application, Activity activity) {
        try {
            if (androidx.fragment.a_2.c) {
                if (!eventCounts.isEmpty()) {
                    for (Map.Entry<String, Integer> entry : eventCounts.entrySet()) {
                        CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(9041);
                        // A null event from the tracker skips only this entry, which is still
                        // cleared below.
                        if (event == null) {
                            continue;
                        }
                        event.setKey(entry.getKey());
                        event.addValue(entry.getValue());
                        event.report();
                    }
                }
                // Sent only when either counter is nonzero, as a single event carrying the primary
                // value first and then the secondary.
                if (ViewEventTracker.primaryCount != 0 || ViewEventTracker.secondaryCount != 0) {
                    CustomEvent backListenerEvent = LuBanMgr.getCustomTracker().getApi().newEvent(9041);
                    if (backListenerEvent != null) {
                        backListenerEvent.addValue(ViewEventTracker.primaryCount);
                        backListenerEvent.addValue(ViewEventTracker.secondaryCount);
                        backListenerEvent.report();
                    }
                }
                // If reporting throws, the catch logs it and these resets are skipped, so counts
                // carry over to the next callback.
                eventCounts.clear();
                primaryCount = 0;
                secondaryCount = 0;
            }
        } catch (Exception e) {
            SpLoggerHelper.INSTANCE.logError(e);
        }
    }
}
