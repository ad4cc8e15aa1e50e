/*
 * Registers one set of activity lifecycle callbacks on the Application when constructed. Only
 * pause and resume are forwarded, to the public listener field, which is read afresh on each
 * callback, so it can be set or cleared at any time. A null listener is replaced by a new no-op
 * one. Created and started only emit trace begin/end pairs, and destroyed, stopped and save-state
 * do nothing.
 */
package com.dalveren.livechat.chatcore.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dalveren.monitor.trace.TraceLogger;

import java.util.Objects;

public final class LifecycleMonitor {
    public ActivityLifecycleListener listener;
    /**
     * Initialised as a field so it already exists when the constructor registers it.
     */
    public final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            TraceLogger.begin("onActivityCreated", "com/dalveren/livechat/chatcore/util/LifecycleMonitor$1", "lifecycle");
            TraceLogger.end("onActivityCreated", "com/dalveren/livechat/chatcore/util/LifecycleMonitor$1", "lifecycle");
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            TraceLogger.begin("onActivityStarted", "com/dalveren/livechat/chatcore/util/LifecycleMonitor$1", "lifecycle");
            TraceLogger.end("onActivityStarted", "com/dalveren/livechat/chatcore/util/LifecycleMonitor$1", "lifecycle");
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            Objects.toString(activity);
            // The listener is fetched twice, so with a null field each call creates its own no-op
            // instance; the toString result is discarded.
            getListener(LifecycleMonitor.this).toString();
            getListener(LifecycleMonitor.this).onPaused(activity);
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // onResumed sits between begin and end, so the trace span covers the listener's work.
            TraceLogger.begin("onActivityResumed", "com/dalveren/livechat/chatcore/util/LifecycleMonitor$1", "lifecycle");
            Objects.toString(activity);
            getListener(LifecycleMonitor.this).toString();
            getListener(LifecycleMonitor.this).onResumed(activity);
            TraceLogger.end("onActivityResumed", "com/dalveren/livechat/chatcore/util/LifecycleMonitor$1", "lifecycle");
        }
    };

    public interface ActivityLifecycleListener {
        void onPaused(Activity activity);

        void onResumed(Activity activity);
    }

    public LifecycleMonitor(@NonNull Application application) {
        // Registration happens only here, so callbacks start with the first lifecycle event after
        // construction.
        application.registerActivityLifecycleCallbacks(this.callbacks);
    }

    // falls back to a no-op listener when none is set
    public static ActivityLifecycleListener getListener(LifecycleMonitor lifecycleMonitor) {
        // A new NoOpLifecycleListener is built on every call while the field is null; nothing is
        // cached.
        ActivityLifecycleListener activityLifecycleListener = lifecycleMonitor.listener;
        return activityLifecycleListener == null ? new NoOpLifecycleListener() : activityLifecycleListener;
    }
}
