/*
 * Receives Android activity callbacks and forwards each one to the matching AppLifeCycleManager
 * dispatch method, then keeps two counters. The manager's startedActivityCount tracks activities
 * that are started but not stopped; its 0-to-1 and 1-to-0 transitions flip the background flag and
 * notify the app-level listeners. AuthLifecycleHandler.retryCount counts non-excluded activities
 * that are created but not destroyed, so the network-bus auth listeners are registered with the
 * first such activity and unregistered with the last. foregroundActivity is set on start and
 * resume and cleared on stop.
 */
package com.dalveren.app.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;
import com.dalveren.app.ui.auth2.lifecycle.AuthLifecycleHandler;
import com.dalveren.monitor.trace.TraceLogger;
import com.ixbevo.merge_common.services.ActivityTracker.ActivityLifecycleListener;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Responsible for delegating lifecycle events to its {@link AppLifeCycleManager}
 */
public final class AppLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @NonNull
    public final AppLifeCycleManager manager;

    public AppLifeCycleCallbacks(@NonNull final AppLifeCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(@NonNull final Activity activity, final Bundle savedInstanceState) {
        TraceLogger.begin("onActivityCreated", "com/dalveren/app/application/lifecycle/AppLifeCycleManager$1", "lifecycle");
        manager.dispatchOnCreated(activity);
        if (!AuthLifecycleHandler.INSTANCE.isExcludedActivity(activity)) {
            // Registration happens only when the count goes from 0 to 1, so a second activity does
            // not register the same five listeners again. The count itself rises for every
            // non-excluded activity.
            if (AuthLifecycleHandler.retryCount == 0) {
                EventBus.register("LOGIN_FAIL", AuthLifecycleHandler.loginErrorListener, BusType.NETWORK_BUS);
                EventBus.register("SPP_REFRESH_TOKEN_INVALID", AuthLifecycleHandler.forceLogoutListener, BusType.NETWORK_BUS);
                EventBus.register("USER_BAN", AuthLifecycleHandler.accountBannedListener, BusType.NETWORK_BUS);
                EventBus.register("USER_DELETE", AuthLifecycleHandler.deleteUserListener, BusType.NETWORK_BUS);
                EventBus.register("FACEBOOK_LOGIN_REGISTER", AuthLifecycleHandler.deleteUserListener, BusType.NETWORK_BUS);
            }
            AuthLifecycleHandler.retryCount++;
        }
        TraceLogger.end("onActivityCreated", "com/dalveren/app/application/lifecycle/AppLifeCycleManager$1", "lifecycle");
    }

    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
        TraceLogger.begin("onActivityStarted", "com/dalveren/app/application/lifecycle/AppLifeCycleManager$1", "lifecycle");
        manager.dispatchOnStarted(activity);
        // The check runs before the increment, so only the activity that takes the count from 0 to
        // 1 moves the app to the foreground. Listeners are then notified through
        // onActivityPostCreated with the application, iterating a copy so a listener may add or
        // remove listeners meanwhile.
        if (manager.startedActivityCount == 0) {
            manager.background = false;
            // dispatch App lifecycle event
            for (ActivityLifecycleListener listener : new ArrayList<>(manager.listeners)) {
                listener.onActivityPostCreated(manager.application, activity);
            }
        }
        manager.startedActivityCount++;
        AppLifeCycleManager.foregroundActivity = new SoftReference<>(activity);
        TraceLogger.end("onActivityStarted", "com/dalveren/app/application/lifecycle/AppLifeCycleManager$1", "lifecycle");
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        TraceLogger.begin("onActivityResumed", "com/dalveren/app/application/lifecycle/AppLifeCycleManager$1", "lifecycle");
        manager.dispatchOnResumed(activity);
        if (!AuthLifecycleHandler.INSTANCE.isExcludedActivity(activity)) {
            // Only non-excluded activities become the current activity for auth handling. The
            // reference is weak, so it does not keep the activity alive.
            AuthLifecycleHandler.currentActivity = new WeakReference(activity);
        }
        AppLifeCycleManager.foregroundActivity = new SoftReference<>(activity);
        TraceLogger.end("onActivityResumed", "com/dalveren/app/application/lifecycle/AppLifeCycleManager$1", "lifecycle");
    }

    @Override
    public void onActivityPaused(@NonNull final Activity activity) {
        manager.dispatchOnPaused(activity);
        AuthLifecycleHandler.INSTANCE.isExcludedActivity(activity);
    }

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        manager.dispatchOnStopped(activity);
        // Pre-decrement, so the stop that takes the count from 1 to 0 marks the app as background
        // and notifies listeners through onActivityPreCreated.
        if (--manager.startedActivityCount == 0) {
            // move to background
            manager.background = true;
            // dispatch App lifecycle event
            for (ActivityLifecycleListener listener : new ArrayList<>(manager.listeners)) {
                listener.onActivityPreCreated(manager.application, activity);
            }
        }
        // Cleared only while it still points at this activity. When activity A opens B, Android
        // starts and resumes B before stopping A, so foregroundActivity already refers to B and
        // must be kept.
        SoftReference<Activity> reference = AppLifeCycleManager.foregroundActivity;
 if (reference != null&&reference.get() == activity) {
            AppLifeCycleManager.foregroundActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(
            @NonNull final Activity activity,
            @NonNull final Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {
        manager.dispatchOnDestroyed(activity);

        if (!AuthLifecycleHandler.INSTANCE.isExcludedActivity(activity)) {
            // Mirrors onActivityCreated. isExcludedActivity must give the same answer for an
            // activity at creation and destruction; otherwise the count drifts, and the listeners
            // either stay registered or are never registered again.
            --AuthLifecycleHandler.retryCount;

            if (AuthLifecycleHandler.retryCount == 0) {
                EventBus.unregister("LOGIN_FAIL", AuthLifecycleHandler.loginErrorListener, BusType.NETWORK_BUS);
                EventBus.unregister("SPP_REFRESH_TOKEN_INVALID", AuthLifecycleHandler.forceLogoutListener, BusType.NETWORK_BUS);
                EventBus.unregister("USER_BAN", AuthLifecycleHandler.accountBannedListener, BusType.NETWORK_BUS);
                EventBus.unregister("USER_DELETE", AuthLifecycleHandler.deleteUserListener, BusType.NETWORK_BUS);
                EventBus.unregister("FACEBOOK_LOGIN_REGISTER", AuthLifecycleHandler.deleteUserListener, BusType.NETWORK_BUS);
            }
        }
    }
}
