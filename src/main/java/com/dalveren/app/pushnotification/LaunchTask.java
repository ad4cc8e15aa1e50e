/*
 * Runnable whose type picks one of five startup jobs, exposed as shared constants. Type 0 resolves
 * the badge store from its lazy provider and runs a BadgeCountWriter on it, 1 restarts the app, 2
 * reports a location data point at background priority, 3 posts a frame-timing runnable through
 * FpsMonitor, and every other type finishes launch timing.
 */
package com.dalveren.app.pushnotification;

import common.support.HomepageLaunchInfo;

import android.view.Choreographer;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.captcha.CaptchaCallbackRunnable;
import com.dalveren.app.util.datapoint.base.common.SyncPriority;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager;
import com.dalveren.app.util.datapoint.location.LocationDataPoint;
import com.dalveren.app.util.provider.LazyProvider;
import com.dalveren.app.util.provider.ProviderObserver;
import com.dalveren.app.util.provider.ProviderRegistry;
import com.dalveren.luban.common.fps.FpsMonitor;
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider;

import java.util.ArrayList;

import kotlin.Unit;

public final class LaunchTask implements Runnable {
    public static final LaunchTask INIT_PROVIDERS = new LaunchTask(0);
    public static final LaunchTask REFRESH_SESSION = new LaunchTask(1);
    public static final LaunchTask REPORT_LOCATION = new LaunchTask(2);
    public static final LaunchTask MONITOR_FPS = new LaunchTask(3);
    public static final LaunchTask LAUNCH_TIMING = new LaunchTask(4);
    /**
     * Any value outside 0 to 3, not just 4, reaches the default branch.
     */
    public final int type;

    public LaunchTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                LazyProvider provider = ProviderRegistry.badgeStoreProvider;
                BadgeCountWriter observer = new BadgeCountWriter();
                // create the value once and hand it to observers waiting for it
                if (provider.cachedValue == null) {
                    // The check is repeated under the provider lock so only one thread runs the
                    // initializer; observers queued earlier get the new value before the list is
                    // cleared.
                    synchronized (provider) {
                        if (provider.cachedValue == null) {
                            Object created = provider.cachedValue = provider.initializer.invoke(Unit.INSTANCE);
                            for (ProviderObserver pending : (ArrayList<ProviderObserver>) provider.observers) {
                                pending.onResult(created);
                            }
                            provider.observers.clear();
                        }
                    }
                }
                // A value already present goes straight to the writer; otherwise the lock is taken
                // again, and the writer either gets a value published meanwhile or is queued for
                // the thread that creates it. If the initializer returned null, the writer is
                // queued.
                Object current = provider.cachedValue;
                if (current != null) {
                    observer.onResult(current);
                } else {
                    synchronized (provider) {
                        Object latest = provider.cachedValue;
                        if (latest != null) {
                            observer.onResult(latest);
                        } else {
                            provider.observers.add(observer);
                        }
                    }
                }
                return;
            }
            case 1:
                ShopeeApplication.restartApp(false, null, null);
                return;
            case 2: {
                DataPointSyncManager syncManager = DataPointSyncManager.INSTANCE;
                new LocationDataPoint()
                        .report(ShopeeApplication.getInstance(), SyncPriority.BACKGROUND.getValue(),
                        new androidx.constraintlayout.widget.i(), new HomepageLaunchInfo());
                return;
            }
            case 3: {
                FpsMonitor fpsMonitor = FpsMonitor.INSTANCE;
                // Choreographer.getInstance needs a thread with a Looper, so this task must run on
                // such a thread.
                Choreographer choreographer = Choreographer.getInstance();
                fpsMonitor.post(new CaptchaCallbackRunnable(choreographer, 4));
                return;
            }
            default:
                LaunchTimeProvider.finishLaunching();
                return;
        }
    }
}
