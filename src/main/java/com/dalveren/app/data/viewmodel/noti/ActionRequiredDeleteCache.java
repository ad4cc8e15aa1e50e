package com.dalveren.app.data.viewmodel.noti;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Deletions pushed by the server, kept for the app's lifetime: for each deleted activity,
 * action-required item and group, the server time (ctime) of its deletion. A later deletion of the
 * same id replaces the earlier time.
 */
public final class ActionRequiredDeleteCache {
    public final Map<Long, Integer> deletedActivities = new ConcurrentHashMap<>();
    public final Map<Long, Integer> deletedActions = new ConcurrentHashMap<>();
    public final Map<Long, Integer> deletedGroups = new ConcurrentHashMap<>();

    public final void activityDeleted(Long activityId, Integer ctime) {
        record(deletedActivities, activityId, ctime);
    }

    public final void arDeleted(Long actionId, Integer ctime) {
        record(deletedActions, actionId, ctime);
    }

    public final void groupDeleted(Long groupId, Integer ctime) {
        record(deletedGroups, groupId, ctime);
    }

    private static void record(Map<Long, Integer> deleted, Long id, Integer ctime) {
        if (id != null) {
            deleted.put(id, ctime != null ? ctime : 0);
        }
    }
}
