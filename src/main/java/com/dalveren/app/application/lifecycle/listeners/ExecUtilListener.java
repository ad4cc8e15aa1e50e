/*
 * Runs a batch of deferred work once a pre-created callback goes 3 seconds without a following
 * post-created callback, and resets state when the post-created callback arrives. The pre-created
 * callback marks the listener as foreground, posts itself on the main looper and stops the RAM
 * monitor's timer. The post-created callback clears that mark, drops the pending post and restarts
 * the timer. startTime links the two: run() stamps it, and the next post-created callback clears
 * notifications and reconnects push only while it is positive, then zeroes it.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.dalveren.addon.bitracker.impl.PerformanceSampler;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.domain.interactor.SyncInteractor;
import com.dalveren.app.pushnotification.NotificationCleaner;
import com.dalveren.app.pushnotification.NotificationData;
import com.dalveren.app.pushnotification.NotificationListStore;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.ui.home.native_home.page.HomeTask;
import com.dalveren.app.util.device.memory.RamMonitor;
import com.dalveren.app.util.device.memory.RamReporter;
import com.dalveren.app.util.device.storage.StorageReporter;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.dalveren.monitor.trace.TraceLogger;
import com.ixbevo.merge_common.services.ActivityTracker;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExecUtilListener extends ActivityTracker.NoOpActivityLifecycleListener implements Runnable {

    /**
     * Set true by the pre-created callback and false by the post-created one; run() does its work
     * only while it is true, a second guard beside removeCallbacks.
     */
    public boolean inForeground = true;
    /**
     * -1 until run() first does its work, 0 after each post-created callback, otherwise the time
     * run() last stamped; because only a positive value triggers the clearing, the first
     * post-created callback never clears notifications.
     */
    public int startTime = -1;
    /**
     * Posting through this handler puts run() on the main thread, so its trace begin and end are
     * recorded.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The three reporters stay null when the report_ram_and_storage_usage toggle is off, and each
     * use below checks for null.
     */
    public StorageReporter storageReporter;
    public RamMonitor ramMonitor;
    public RamReporter ramReporter;
    /**
     * Read once in the constructor; gates the 15000 ms delayed task in the post-created callback
     * and the cache refresh task in run().
     */
    public final boolean firebasePerfEnabled;

    @Override
    public void onActivityPreCreated(Application application, Activity activity) {
        inForeground = true;
        // Opens a 3000 ms window; a post-created callback inside it cancels this run through
        // removeCallbacks.
        mainHandler.postDelayed(this, 3000L);
        if (ramMonitor != null) {
            Timer timer = ramMonitor.timer;
            if (timer != null) {
                // A cancelled Timer cannot schedule again, so the post-created callback creates a
                // new one rather than reusing it.
                timer.cancel();
            }
            ramMonitor.timer = null;
        }
    }

    @Override
    public void onActivityPostCreated(Application application, Activity activity) {
        inForeground = false;
        mainHandler.removeCallbacks(this);
        ShopeeApplication app = ShopeeApplication.getInstance();
        // Skipped when startTime is -1 (run() never did its work) or 0 (already handled since the
        // last run).
        if (startTime > 0) {
            NotificationListStore notificationListStore =
                    ShopeeApplication.getInstance().appComponent.getNotificationListStore();
            // Every stored notification is cancelled by id before the list itself is emptied and
            // the last notification is reset.
            for (NotificationData data
                    : (CopyOnWriteArrayList<NotificationData>) notificationListStore.notifications) {
                notificationListStore.notificationManager.cancel(data.getId());
            }
            notificationListStore.notifications.clear();
            notificationListStore.notificationStore.setLastNotification(null);
            NotificationCleaner.cancelSingleNotificationGroups(app);
            final SpaAuthBridge spaAuthBridge = (SpaAuthBridge) RegionApiHolder.getApi();
            spaAuthBridge.connectPush();
            com.dalveren.app.ui.home.native_home.page.CacheCleaner.INSTANCE.invoke();
        }
        // Zeroed on every post-created callback, so the clearing above happens at most once per
        // completed run().
        startTime = 0;
        if (ramMonitor != null) {
            long ramUsageMonitorInterval =
                    ShopeeApplication.getInstance().appComponent.appConfig().getRamUsageMonitorInterval();
            // MonitorTask starts at once (delay 0) and repeats every ramUsageMonitorInterval ms;
            // Timer.schedule throws IllegalArgumentException if that interval is not positive.
            Timer timer = new Timer();
            ramMonitor.timer = timer;
            timer.schedule(new RamMonitor.MonitorTask(TimeHelper.currentTime()), 0L, ramUsageMonitorInterval);
        }
        if (firebasePerfEnabled) {
            org.androidannotations.api.BackgroundExecutor.execute(
                    new com.appsflyer.internal.a_2(this, 4),
                    15000L
            );
        }
    }

    public ExecUtilListener() {
        if (FeatureToggle2.isEnabledOrDefault("report_ram_and_storage_usage", true)) {
            storageReporter = new StorageReporter();
            ramMonitor = new RamMonitor();
            ramReporter = new RamReporter();
        }
        firebasePerfEnabled = ShopeeApplication.getInstance().appComponent
                .appConfig().isFirebasePerfAttrEnabled();
    }

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/application/lifecycle/listeners/ExecUtilListener",
                    "runnable");
        }
        if (inForeground) {
            // The stamp that the next post-created callback tests before clearing notifications.
            startTime = TimeHelper.currentTime();
            SyncInteractor interactor = ShopeeApplication.getInstance().appComponent.syncInteractor();
            // Runs the sync in the default mode without forcing a refresh.
            interactor.mode = SyncInteractor.DEFAULT_MODE;
            interactor.forceRefresh = false;
            interactor.execute();

            TrackingConfig trackingConfig = ShopeeApplication.getInstance()
                    .appComponent
                    .trackingService();
            if (trackingConfig.enabled) {
                // the payload is built but not sent anywhere
                new LinkedTreeMap<>().put("no_data", new JsonPrimitive("no_data"));
                JsonObject payload = new JsonObject();
                payload.addProperty("device_fingerprint", android.util.Base64.encodeToString(trackingConfig.deviceStore.getDeviceFingerprint(), android.util.Base64.NO_WRAP));
                TimeHelper.Companion timeHelper = TimeHelper.Companion;
                payload.addProperty("client_timestamp", System.currentTimeMillis());
                payload.addProperty("app_version", AppManager.getAppVersion());
            }

            AsyncExecutor.execute(new ExecUtilTask());

            // The storage report is queued only when the toggle created the reporter and the
            // sampler picks this run at the configured rate; the serial name runs such reports one
            // at a time.
            if (storageReporter != null &&
                    PerformanceSampler.shouldSample(ShopeeApplication.getInstance().appComponent.appConfig().getTrackingInternalStorageUsageSampleRate())) {
                org.androidannotations.api.BackgroundExecutor.execute(new StorageReporter.ReportTask(),
                        "internal_storage_reporter", "internal_storage_reporter_serial");
            }

            if (ramReporter != null) {
                if (PerformanceSampler.shouldSample(ShopeeApplication.getInstance().appComponent.appConfig().getTrackingRAMUsageSampleRate())) {
                    org.androidannotations.api.BackgroundExecutor.execute(new RamReporter.ReportTask(), "ram_reporter",
                            "ram_reporter_serial");
                } else {
                    org.androidannotations.api.BackgroundExecutor.execute(HomeTask.DELETE_MEMORY_FILE,
                            "ram_journal_delete", "ram_journal_delete_serial");
                }
            }

            if (firebasePerfEnabled) {
                // Submits the shared cacheRefreshTask (id 0), which refreshes the stored device id
                // at most once a day.
                AsyncExecutor.execute(LifecycleActionTask.cacheRefreshTask);
            }
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/app/application/lifecycle/listeners/ExecUtilListener",
                    "runnable");
        }
    }
}
