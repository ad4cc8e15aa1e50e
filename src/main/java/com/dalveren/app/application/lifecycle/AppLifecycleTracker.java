/*
 * Tracks whether the whole app is in the foreground or background by counting activities that are
 * started but not yet stopped. The first start (count 0 to 1) notifies PluginRegistry and sets
 * MOVING_TO_FOREGROUND. A resume while not FOREGROUND posts a task to the main handler. The last
 * stop (count back to 0) refreshes CCMS if its interval has passed, notifies plugins, runs disk
 * cleanup and a one-time config-driven file deletion, clears the main handler and sets
 * MOVING_TO_BACKGROUND. onActivityCreated reads a configured skip list of activity class names.
 */
package com.dalveren.app.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.MultiTaskRunnable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.app.plugin.PluginRegistry;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.app.ui.webview.WebViewActivity;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.app.util.SkipPagesTypeToken;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ccms.CcmsManager;
import com.dalveren.ccms.util.CcmsLogger;
import com.dalveren.diskusagemanager.DiskUsageManager;
import com.dalveren.diskusagemanager.DiskUsageManagerImpl;
import com.dalveren.monitor.trace.TraceLogger;
import com.ixbevo.merge_common.utils.EnvUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public enum State {
        MOVING_TO_FOREGROUND, FOREGROUND, MOVING_TO_BACKGROUND
    }

    /**
     * Started minus stopped activities. The 0-to-1 change in onActivityStarted is the foreground
     * edge and the 1-to-0 change in onActivityStopped is the background edge.
     */
    public int activityCount = 0;

    /**
     * Set to MOVING_TO_FOREGROUND on the first start and to MOVING_TO_BACKGROUND on the last stop;
     * onActivityResumed posts its task only while this is not FOREGROUND.
     */
    @NotNull
    public State state = State.MOVING_TO_FOREGROUND;

    /**
     * Main-looper handler that onActivityResumed posts to and onActivityStopped clears, so a
     * pending foreground task cannot run after the app has gone to background.
     */
    @NotNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onActivityCreated(@NotNull final Activity activity, Bundle bundle) {
        TraceLogger.begin("onActivityCreated", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");
        // Home and proxy activities skip the skip-list lookup entirely but still reach the closing
        // trace call.
        if (!(activity instanceof HomeActivity) &&
            !(activity instanceof ProxyActivity)) {
            // Each early return closes the trace span itself, so begin and end stay paired on
            // every path.
            if (activity instanceof ReactActivity2) {
                TraceLogger.end("onActivityCreated", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");
                return;
            }
            if (activity instanceof WebViewActivity) {
                TraceLogger.end("onActivityCreated", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");
                return;
            }
            // Skip list comes from config as JSON under "pages". If parsing fails, map stays the
            // empty HashMap. If the key is missing or map is null, the CollectionsKt.emptyList() fallback is used.
            PluginInitHelper pluginInitHelper = PluginInitHelper.INSTANCE;
            ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
            Map map = new HashMap<>();
            // Throws NullPointerException here if miscUtil() returned null, before any config is
            // read.
            Objects.requireNonNull(configManager);
            Type type = new SkipPagesTypeToken().getType();
            // Reads namespace "spp_platform-android", key "skipPluginInitPages". The expected JSON
            // is an object whose "pages" member lists class names, e.g.
            // {"pages":["x.y.FooActivity"]}.
            String skipPagesJson = configManager.getString("spp_platform-android", "skipPluginInitPages", "");
            try {
                map = (Map) WebRegister.GSON.fromJson(skipPagesJson, type);
            } catch (Exception e) {
                CcmsLogger.logException("CcmsConfigManager", e);
            }
            List skipPages;
            if (map == null || (skipPages = (List) map.get("pages")) == null) {
                skipPages = CollectionsKt.emptyList();
            }
            // Compared with getClass().getName(), so entries must be fully qualified class names,
            // and a subclass of a listed activity is not matched.
            if (!skipPages.contains(activity.getClass().getName())) {
                PluginInitHelper initHelper = PluginInitHelper.INSTANCE;
            }
        }
        TraceLogger.end("onActivityCreated", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");

    }

    @Override
    public final void onActivityDestroyed(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityPaused(@NotNull Activity activity) {
    }

    @Override
    public final void onActivityResumed(@NotNull final Activity activity) {
        TraceLogger.begin("onActivityResumed", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");

        // Resumes while already FOREGROUND post nothing. A posted task is dropped if
        // onActivityStopped clears the handler before it runs.
        if (state != State.FOREGROUND) {
            mainHandler.post(new MultiTaskRunnable(this, 1));
        }
        TraceLogger.end("onActivityResumed", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");

    }

    @Override
    public final void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NotNull final Activity activity) {
        TraceLogger.begin("onActivityStarted", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");
        // Only the change from zero counts as entering the foreground: opening a second activity
        // on top of the first (count 1 to 2) does not notify PluginRegistry again.
        if (activityCount == 0) {
            PluginRegistry.INSTANCE.onAppInForeground();
            state = State.MOVING_TO_FOREGROUND;
        }
        activityCount++;
        TraceLogger.end("onActivityStarted", "com/dalveren/app/application/lifecycle/AppLifecycleTracker", "lifecycle");

    }

    @Override
    public final void onActivityStopped(@NotNull final Activity activity) {
        // Decremented before the check, so with two started activities the first stop leaves 1 and
        // only the second stop reaches the background branch.
        activityCount--;
        if (activityCount == 0) {
            // The interval from SettingConfigStore is in minutes: 30 gives 1,800,000 ms, which is
            // compared with the wall-clock time since the last refresh stamp.
            long expire = TimeUnit.MINUTES.toMillis(SettingConfigStore.getInstance().getCcmsForceUpdateInterval());
            if (System.currentTimeMillis() - ConfigManager.lastCcmsRefreshTime > expire) {
                ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
                Objects.requireNonNull(configManager);
                try {
                    // A null ccmsManager skips the refresh without logging. Exceptions from
                    // refreshAll are logged and do not stop the rest of the background work.
                    CcmsManager ccmsManager = configManager.ccmsManager;
                    if (ccmsManager != null) {
                        ccmsManager.getApi().refreshAll();
                    }
                } catch (Exception e) {
                    CcmsLogger.logException("CcmsConfigManager", e);
                }
                // Stamped even when ccmsManager is null or refreshAll threw, so a failed refresh
                // is not retried until the interval passes again.
                ConfigManager.lastCcmsRefreshTime = System.currentTimeMillis();
            }
            // Plugins are told about the background change after the CCMS step, whatever its
            // outcome.
            PluginRegistry.INSTANCE.onAppInBackground();

            // start disk usage manager
            DiskUsageManagerUtil diskUsageManagerUtil = DiskUsageManagerUtil.INSTANCE;
            Context application = activity.getApplication();
            // runCleanup is reached by casting the manager to DiskUsageManagerImpl, and it gets
            // the application context rather than the stopping activity.
            if (diskUsageManagerUtil.isDiskUsageManagerEnabled()) {
                DiskUsageManager manager = DiskUsageManagerUtil.INSTANCE.getOrCreateManager(ShopeeApplication.getInstance().moduleContext);
                Context applicationContext = application.getApplicationContext();
                ((DiskUsageManagerImpl) manager).runCleanup(applicationContext);
            }

            // clean the configured file lists at most once per launch
            if (DiskUsageManagerUtil.INSTANCE.getInitialized()) {
                // The flag is only ever set to true, so cleaning runs once per process.
                SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "cleanFilesByCCMS already cleaned this launch", null, 6);
            } else {
                // When the toggle has no value, it defaults to on in test or staging environments
                // and to off elsewhere.
                boolean cleanEnabled = FeatureToggle2.isEnabledOrDefault("android_clean_disk_enabled",
                        EnvUtils.isTestEnv() || EnvUtils.isStagingEnv());
                SpLoggerHelper logger = SpLoggerHelper.INSTANCE;
                SpLoggerHelper.log(logger, "cleanFilesByCCMS get android_clean_disk_enabled: " + cleanEnabled, null, 6);
                if (cleanEnabled) {
                    JsonObject defaultConfig = new JsonObject();
                    // Outside test and staging the default stays an empty JsonObject. Unless
                    // config supplies the list, there are then no "internal" or "external" keys
                    // and nothing is deleted.
                    if (EnvUtils.isTestEnv() || EnvUtils.isStagingEnv()) {
                        try {
                            defaultConfig = WebRegister.GSON.fromJson("{\"internal\":[\"files/release_rn\",\"app_webview\",\"files/BBMobileNumber.js\",\"files/azoth\"],\"external\":[\"files/airpay/images\"]}",
                                    JsonObject.class);
                            SpLoggerHelper.log(logger,
                                    "cleanFilesByCCMS parse defaultConfig result: {\"internal\":[\"files/release_rn\",\"app_webview\",\"files/BBMobileNumber.js\",\"files/azoth\"],\"external\":[\"files/renreren/images\"]}",
                                    null, 6);
                        } catch (Exception e) {
                            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "cleanFilesByCCMS parse defaultConfig error: " + e, null, 6);
                        }
                    }
                    AppUserComponent appComponent = ShopeeApplication.getInstance().appComponent;
                    ConfigManager configManager;
                    JsonObject fileList;
                    // With no app component or ConfigManager the list is null and deletion is
                    // skipped. The flag below is still set, so no later attempt is made in this
                    // process.
                    if (appComponent != null && (configManager = appComponent.miscUtil()) != null) {
                        fileList = configManager.getJsonObject("spp_toggle-android", "android_clean_disk_file_list", defaultConfig);
                    } else {
                        fileList = null;
                    }
                    SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "cleanFilesByCCMS get android_clean_disk_file_list: " + fileList, null, 6);
                    if (fileList != null) {
                        try {
                            if (fileList.has("internal")) {
                                JsonArray internalFiles = fileList.getAsJsonArray("internal");
                                // Paths are relative to the parent of filesDir, the app's data
                                // directory, so "files/release_rn" resolves to <data
                                // dir>/files/release_rn.
                                String parent = activity.getFilesDir().getParent();
                                DiskUsageManagerUtil.INSTANCE.deleteFiles(internalFiles, parent);
                            }
                            if (fileList.has("external")) {
                                JsonArray externalFiles = fileList.getAsJsonArray("external");
                                File externalCacheDir = activity.getExternalCacheDir();
                                // getExternalCacheDir() returns null when external storage is
                                // unavailable; null is then passed on as the parent.
                                String parent = externalCacheDir != null ? externalCacheDir.getParent() : null;
                                DiskUsageManagerUtil.INSTANCE.deleteFiles(externalFiles, parent);
                            }
                        } catch (Throwable e) {
                            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "cleanFilesByCCMS error: " + e, null, 6);
                        }
                    }
                    // Set only when cleanEnabled is true. With the toggle off, the toggle is read
                    // again on every later background change.
                    DiskUsageManagerUtil.INSTANCE.setInitialized(true);
                }
            }

            // A null token removes every pending callback and message on the main handler,
            // including any task posted by onActivityResumed.
            mainHandler.removeCallbacksAndMessages(null);
            state = State.MOVING_TO_BACKGROUND;
        }
    }
}
