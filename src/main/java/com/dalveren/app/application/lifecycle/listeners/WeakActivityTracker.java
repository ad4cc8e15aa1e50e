/*
 * Keeps weak references to at most three recently created or started activities in a shared static
 * map keyed by the activity's hashCode, and removes an entry when its activity is destroyed. The
 * map is an insertion-ordered LinkedHashMap whose removeEldestEntry evicts the oldest key once a
 * fourth is added. Its overridden lookups return false, null or the default for keys or values of
 * the wrong type instead of casting.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.ixbevo.merge_common.services.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class WeakActivityTracker extends ActivityTracker.NoOpActivityLifecycleListener {

    /**
     * Single shared listener; any instance would use the same static map.
     */
    @NotNull
    public static final WeakActivityTracker INSTANCE = new WeakActivityTracker();
    /**
     * Weak references let activities be garbage-collected, so a stored reference's get() can
     * return null before the destroy callback removes the entry.
     */
    @NotNull
    public static final LinkedHashMap<Integer, WeakReference<Activity>> recentActivities;

    @Override
    public final void onActivityCreated(@NotNull Activity activity) {
        // Keyed by hashCode(): creating A, B, C, D in turn leaves B, C, D.
        recentActivities.put(activity.hashCode(), new WeakReference<>(activity));
    }

    @Override
    public final void onActivityStarted(@NotNull Activity activity) {
        // Putting an existing key replaces its reference but keeps its original position for
        // eviction, since the map is not access-ordered.
        recentActivities.put(activity.hashCode(), new WeakReference<>(activity));
    }

    @Override
    public final void onActivityDestroyed(@NotNull Activity activity) {
        // Removing a key that is no longer present, for example one already evicted, does nothing.
        recentActivities.remove(Integer.valueOf(activity.hashCode()));
    }

    static {
        // keeps at most the three most recently inserted activities
        recentActivities = new LinkedHashMap<Integer, WeakReference<Activity>>(3, 0.75F, false) {

            @Override
            public final boolean removeEldestEntry(Map.Entry<Integer, WeakReference<Activity>> eldest) {
                // Called after each put. With accessOrder false the eldest entry is the earliest
                // inserted key, so the size never stays above 3.
                return super.size() > 3;
            }

            @Override
            public final boolean containsKey(Object key) {
                // These type checks make lookups with non-Integer keys or non-WeakReference values
                // return false, null or the default instead of reaching the typed super call.
                if (!(key instanceof Integer)) {
                    return false;
                }
                return super.containsKey((Integer) key);
            }

            @Override
            public final WeakReference<Activity> get(Object key) {
                if (!(key instanceof Integer)) {
                    return null;
                }
                return super.get((Integer) key);
            }

            @Override
            public final boolean containsValue(Object value) {
                if (!(value instanceof WeakReference)) {
                    return false;
                }
                return super.containsValue((WeakReference) value);
            }

            @Override
            public final WeakReference<Activity> getOrDefault(Object key, WeakReference<Activity> defaultValue) {
                if (!(key instanceof Integer)) {
                    return defaultValue;
                }
                return super.getOrDefault((Integer) key, defaultValue);
            }

            @Override
            public final boolean remove(Object key, Object value) {
                if (!(key instanceof Integer)) {
                    return false;
                }
                if (!(value instanceof WeakReference)) {
                    return false;
                }
                return super.remove((Integer) key, (WeakReference) value);
            }

            @Override
            public final WeakReference<Activity> remove(Object key) {
                if (!(key instanceof Integer)) {
                    return null;
                }
                return super.remove((Integer) key);
            }
        };
    }
}
