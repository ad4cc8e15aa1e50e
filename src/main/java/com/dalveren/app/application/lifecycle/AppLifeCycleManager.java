package com.dalveren.app.application.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dalveren.app.abt.AbtFetchLifecycle;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.E2eReportingLifecycleCallback;
import com.dalveren.app.application.lifecycle.listeners.AppDismissListener;
import com.dalveren.app.application.lifecycle.listeners.AppLifecycleListener;
import com.dalveren.app.application.lifecycle.listeners.ExecUtilListener;
import com.dalveren.app.application.lifecycle.listeners.HttpDnsListener;
import com.dalveren.app.application.lifecycle.listeners.NetworkCallbackRegistrar;
import com.dalveren.app.application.lifecycle.listeners.SyncFeatureToggleListener;
import com.dalveren.app.application.lifecycle.listeners.TcpConnectionListener;
import com.dalveren.app.application.lifecycle.listeners.ViewEventTracker;
import com.dalveren.app.application.lifecycle.listeners.WeakActivityTracker;
import com.dalveren.app.ccms.CcmsListener;
import com.dalveren.app.manager.image.screenshot.ScreenshotListener;
import com.dalveren.app.pushnotification.OppoAnrFixCallback;
import com.ixbevo.merge_common.services.ActivityTracker.ActivityLifecycleListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of "App foreground and background" detection and
 * {@link android.app.Activity} lifecycle observing
 * <p>
 * When all {@link android.app.Activity} components of the application get
 * stopped, we say "application is in background"
 * Likewise, when an {@link android.app.Activity} instance is started,
 * we say "application is in foreground now"
 * <p>
 * This class also forwards activity lifecycle events to its registered
 * {@link ActivityLifecycleListener}s, these listeners would get notified on
 * whether application enters background state.
 */
public final class AppLifeCycleManager {
    /**
     * Static and shared by every manager, written only by AppLifeCycleCallbacks. It is null when
     * no started activity is held.
     */
    public static SoftReference<Activity> foregroundActivity;
    /**
     * Whether application is now in background, by default, it's in background state
     */
    public boolean background = true;
    /**
     * This indicates how many pages (Activity) are started and not stopped.
     * This is used to decide background and foreground state
     */
    public int startedActivityCount = 0;
    public final ShopeeApplication application;
    public final List<ActivityLifecycleListener> listeners;
    public TcpConnectionListener sessionListener;

    public AppLifeCycleManager(@NonNull final ShopeeApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(new AppLifeCycleCallbacks(this));
        this.listeners = Collections.synchronizedList(new ArrayList<>());

        // Listeners are notified in insertion order, so TcpConnectionListener sees every event
        // first and ViewEventTracker last.
        this.listeners.add(sessionListener = new TcpConnectionListener());
        this.listeners.add(new E2eReportingLifecycleCallback());
        this.listeners.add(new AppDismissListener());
        this.listeners.add(new ExecUtilListener());
        this.listeners.add(new AbtFetchLifecycle());
        this.listeners.add(new AppLifecycleListener());
        this.listeners.add(new SyncFeatureToggleListener());
        this.listeners.add(new ScreenshotListener(application.appComponent.screenshotService()));
        this.listeners.add(new OppoAnrFixCallback());
        this.listeners.add(new NetworkCallbackRegistrar());
        // The feature flag is read once here. A later change has effect only for a newly built
        // manager.
        if (application.appComponent.featureConfig().enableStackManager()){
            this.listeners.add(new ActivityStackListener());
        }
        this.listeners.add(new HttpDnsListener());
        this.listeners.add(WeakActivityTracker.INSTANCE);
        this.listeners.add(new CcmsListener());
        this.listeners.add(new ViewEventTracker());
    }

    /**
     * Runs each listener on the calling thread in registration order. An exception from one
     * listener stops the rest being notified. Each dispatch walks a copy of the list, as launch
     * tasks add listeners from other threads while activities are created.
     */
    public final void dispatchOnCreated(Activity activity) {
        for (ActivityLifecycleListener listener : new ArrayList<>(this.listeners)) {
            listener.onActivityCreated(activity);
        }
    }

    public final void dispatchOnStarted(Activity activity) {
        for (ActivityLifecycleListener listener : new ArrayList<>(this.listeners)) {
            listener.onActivityStarted(activity);
        }
    }

    public final void dispatchOnResumed(Activity activity) {
        for (ActivityLifecycleListener listener : new ArrayList<>(this.listeners)) {
            listener.onActivityResumed(activity);
        }
    }

    public final void dispatchOnPaused(Activity activity) {
        for (ActivityLifecycleListener listener : new ArrayList<>(this.listeners)) {
            listener.onActivityPaused(activity);
        }
    }

    public final void dispatchOnStopped(Activity activity) {
        for (ActivityLifecycleListener listener : new ArrayList<>(this.listeners)) {
            listener.onActivityStopped(activity);
        }
    }

    public final void dispatchOnDestroyed(Activity activity) {
        for (ActivityLifecycleListener listener : new ArrayList<>(this.listeners)) {
            listener.onActivityDestroyed(activity);
        }
    }

    /**
     * Sets the long-delay flag on the TCP connection listener
     */
    public final void resetSession() {
        // sessionListener is the TcpConnectionListener added in the constructor, so it is never
        // null here.
        this.sessionListener.longDelayNext = true;
    }

    /**
     * Appended after the built-in listeners. It only receives events dispatched after this call.
     */
    public final void addListener(ActivityLifecycleListener listener) {
        this.listeners.add(listener);
    }

}
