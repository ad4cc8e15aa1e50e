/*
 * Keeps the app's activities as a stack of weak references with the most recent at the head, and
 * notifies registered callbacks when the observed lifecycle resumes or pauses. Creating, starting
 * and resuming an activity moves it to the head. Stopping an activity removes it only when another
 * activity is on top. getTopActivity returns the first live entry and drops collected ones before
 * it. The stack is guarded by lock, callback iteration by the callbacks list itself, and
 * InstanceHolder provides the single instance.
 */
package com.renreren.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sdk.util.SdkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class LifecycleMonitorManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Keyed by activity hashCode; this class only removes entries from it, in onActivityDestroyed.
     */
    public final SparseArray<String> activityNames = new SparseArray();
    /**
     * Holds StateCallback objects; both lifecycle handlers iterate it while synchronized on the
     * list itself.
     */
    public final ArrayList callbacks = new ArrayList();
    /**
     * The head is the most recent activity, since push and peek both work at the front. Weak
     * references let finished activities be collected, and stale entries are dropped lazily.
     */
    public final LinkedList<WeakReference<Activity>> activityStack = new LinkedList();
    /**
     * Guards every read and change of activityStack in this class.
     */
    public final Object lock = new Object();

    /**
     * Private, so the instance in InstanceHolder is the only one.
     */
    private LifecycleMonitorManager() {
    }

    public static Activity getActivity(WeakReference<Activity> ref) {
        // Treats a null reference and a cleared one alike, so peeking an empty stack yields null.
        return ref == null ? null : ref.get();
    }

    /**
     * The resume and pause handlers make the same onAppStateChanged call on each callback; only
     * their log messages differ.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAppForeground() {
        SdkUtil.logInfoService("test", "LifecycleChecker onAppForeground ON_RESUME");
        LifecycleMonitorManager lifecycleMonitorManager = this;
        synchronized(lifecycleMonitorManager.callbacks) {
            SdkUtil.logDebugService("LifecycleMonitorManager", "on foreground");
            Iterator iterator = lifecycleMonitorManager.callbacks.iterator();

            while(iterator.hasNext()) {
                StateCallback callback = (StateCallback)iterator.next();
                callback.onAppStateChanged();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onAppBackground() {
        SdkUtil.logInfoService("LifecycleMonitorManager", "LifecycleChecker onAppBackground ON_PAUSE");
        LifecycleMonitorManager lifecycleMonitorManager = this;
        synchronized(lifecycleMonitorManager.callbacks) {
            SdkUtil.logDebugService("LifecycleMonitorManager", "on background");
            Iterator iterator = lifecycleMonitorManager.callbacks.iterator();

            while(iterator.hasNext()) {
                StateCallback callback = (StateCallback)iterator.next();
                callback.onAppStateChanged();
            }
        }
    }

    /**
     * Class-name prefix test. It is false for the two excluded SDK prefixes and for com.renreren
     * classes outside the payment demo package, and true for everything else. Callers skip an
     * activity when it returns true.
     */
    public final boolean isMonitored(Activity activity) {
        String className = activity.getClass().getName();
        if (className.startsWith("com.dalveren.react.sdk")) {
            return false;
        } else if (className.startsWith("com.ixbevo")) {
            return false;
        } else {
            return !className.startsWith("com.renreren") || className.startsWith("com.renreren.paymentsdk.demo");
        }
    }

    public final Activity getTopActivity() {
        synchronized(lock) {
            SdkUtil.logInfoService("LifecycleMonitorManager", "TopActivity: " + activityStack);
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();

            // Drop references whose activity has already been collected
            while(iterator.hasNext()) {
                WeakReference<Activity> item = iterator.next();
                Activity activity = getActivity(item);
                if (activity != null) {
                    // The first live entry is the most recent activity. Dead entries ahead of it
                    // are removed, while those after it stay.
                    return activity;
                }

                iterator.remove();
            }

            return null;
        }
    }

    public final void pushActivity(@NotNull Activity activity) {
        synchronized(lock) {
            if (isMonitored(activity)) {
                return;
            }

            WeakReference<Activity> peek =  activityStack.peek();
            Activity topActivity = getActivity(peek);
            // Already on top, so repeated create, start and resume callbacks for the same activity
            // leave the stack unchanged.
            if (topActivity == activity) {
                return;
            }

            // Older entries for this activity are removed so it appears only once after the push.
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();

            while(iterator.hasNext()) {
                WeakReference<Activity> item = iterator.next();
                Activity itemActivity = getActivity(item);
                if (itemActivity == activity) {
                    iterator.remove();
                }
            }

            activityStack.push(new WeakReference(activity));
        }
    }

    @Override
    public final void onActivityCreated(@NotNull Activity activity, Bundle bundle) {
        TraceLogger.begin("onActivityCreated", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
        pushActivity(activity);
        TraceLogger.end("onActivityCreated", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        TraceLogger.begin("onActivityStarted", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
        // The same check is repeated inside pushActivity; the two branches differ only in whether
        // the push happens.
        if (isMonitored(activity)) {
            TraceLogger.end("onActivityStarted", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
        } else {
            pushActivity(activity);
            TraceLogger.end("onActivityStarted", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
        }
    }

    @Override
    public final void onActivityResumed(@NotNull Activity activity) {
        TraceLogger.begin("onActivityResumed", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
        pushActivity(activity);
        TraceLogger.end("onActivityResumed", "com/renreren/common/util/LifecycleMonitorManager", "lifecycle");
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (isMonitored(activity)) {
        } else {
            synchronized(lock) {
                if (isMonitored(activity)) {
                    return;
                }

                Activity top = getActivity(activityStack.peek());
                // With stack [B, A], stopping A removes A because B is on top, but stopping B
                // leaves it in place.
                if (top != activity) {
                    Iterator<WeakReference<Activity>> iterator = activityStack.iterator();

                    while(iterator.hasNext()) {
                        WeakReference<Activity> item = iterator.next();
                        Activity activity2 = getActivity(item);
                        if (activity2 == activity) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only the name entry is removed; the activity stack is left to weak references and
        // pruning.
        activityNames.remove(activity.hashCode());
    }

    /**
     * INSTANCE is created when InstanceHolder is first accessed, which Java class initialization
     * makes happen once.
     */
    public static final class InstanceHolder {
        public static final LifecycleMonitorManager INSTANCE = new LifecycleMonitorManager();

    }


    /**
     * Implemented by listeners held in callbacks; it is invoked from both the foreground and
     * background handlers.
     */
    public interface StateCallback {
        void onAppStateChanged();
    }
}
