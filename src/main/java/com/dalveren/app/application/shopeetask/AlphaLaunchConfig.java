/*
 * Keeps boolean launch flags in a small persistent store behind a lazily created singleton. The
 * store is MMKV when it can be opened, and otherwise a private SharedPreferences file of the same
 * name. syncFeatureToggles copies current feature toggle values into it under local keys, and
 * readers query them through getBoolean or isEnabled. The constructor registers a
 * LaunchConfigEventRegistrar, so toggle update events re-run the sync while that registration
 * holds.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.SharedPreferences;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.tencent.mmkv.MMKV;

public final class AlphaLaunchConfig {
  /**
   * Serves both as the MMKV instance ID and as the SharedPreferences file name on the fallback
   * path.
   */
  private static final String ALPHA_LAUNCH_FILE_NAME = "alpha_launch_config";
  private static final String KEY_CCMS_REPORT = "ccms_report";
  private static final String KEY_DISABLE_BBAPPLOGGER_IN_RELEASE = "android_disable_bbapplogger_in_release";
  private static final String KEY_FIREBASE_FINISH_LOCK_OPT = "firebase_finish_lock_opt";
  private static final String KEY_FIRST_FRAME_SCHED_OPT = "android_first_frame_sched_opt";
  private static final String KEY_GET_SHARED_PREFERENCE_COMPAT = "android_get_shared_preference_compat";
  private static final String KEY_LAUNCH_GET_CPUINFO = "android_launch_get_cpuinfo";
  private static final String KEY_LAZY_INIT_FILE_PROVIDER = "lazy_init_file_provider";
  private static final String KEY_MONITOR_BROADCAST_ENABLED = "launch_monitor_broadcast_enable";
  private static final String KEY_MONITOR_IMAGE_DECODER = "launch_monitor_image_decoder";
  private static final String KEY_MONITOR_LIFECYCLE_ENABLED = "launch_monitor_lifecycle_enable";
  private static final String KEY_MONITOR_MESSAGE_ENABLED = "launch_monitor_message_enable";
  private static final String KEY_MONITOR_PROVIDER_ENABLED = "launch_monitor_provider_enable";
  private static final String KEY_MONITOR_RUNNABLE_ENABLED = "launch_monitor_runnable_enable";
  private static final String KEY_MONITOR_SERVICE_ENABLED = "launch_monitor_service_enable";
  private static final String KEY_MOVE_PERF_REPORT_IN_CHILD_THREAD = "android_move_perf_report_in_child_thread";
  private static final String KEY_PRELOAD_SP = "launch_preload_sp";
  private static final String KEY_THREAD_POOL_ENABLE_ASYNC_EXECUTE = "android_enable_thread_pool_async_execute";
  private static final String KEY_WEBVIEW_DELETE_LOCK_FILE_FLAG = "webview_delete_lock_file_flag";
  private static final String KEY_WEBVIEW_GET_DEFAULT_UA_FLAG = "webview_get_default_ua_flag";
  /**
   * Set by the first getInstance call; later calls return it and ignore their Application
   * argument.
   */
  public static AlphaLaunchConfig instance;
  public LaunchConfigEventRegistrar eventRegistrar;
  /**
   * Stays null when MMKV fails and no Application is available; reads then return false and writes
   * are dropped.
   */
  public SharedPreferences prefs;
  
  public AlphaLaunchConfig(Application application) {
    Application application2 = application;
    // A null argument falls back to the application singleton, which may itself be null.
    if (application == null) {
      application2 = ShopeeApplication.getInstance();
    }

    try {
      // mmkvWithID needs MMKV initialized first; initialize is skipped once MMKV has a root directory.
      if (MMKV.getRootDir() == null) {
        MMKV.initialize(application2);
      }
      prefs = MMKV.mmkvWithID(ALPHA_LAUNCH_FILE_NAME);
    } catch (Throwable e) {
      String str = e.getMessage();
      AppLogger.error(str);
      if (application2 != null) {
        // Mode 0 is Context.MODE_PRIVATE. This file is a separate store from MMKV, so flags synced
        // there earlier are not seen here.
        prefs = application2.getSharedPreferences(ALPHA_LAUNCH_FILE_NAME, 0);
      }
    }
    // Registering last means handlers that call syncFeatureToggles already find prefs assigned.
    eventRegistrar = new LaunchConfigEventRegistrar(this);
    eventRegistrar.register();
  }
  
  public static AlphaLaunchConfig getInstance(Application application) {
    if (instance == null) {
      instance = new AlphaLaunchConfig(application);
    }
    return instance;
  }

  public boolean getBoolean(String key) {
    SharedPreferences preferences =  prefs;
    if (preferences != null) {
      return preferences.getBoolean(key, false);
    }
    return false;
  }

  /**
   * Does nothing when there is no store; apply() returns without reporting whether the write
   * succeeded.
   */
  public void putBoolean2(String key, boolean value) {
    SharedPreferences preferences = prefs;
    if (preferences != null) {
      preferences.edit().putBoolean(key, value).apply();
    }
  }

  /**
   * Reads each toggle with default false and stores it under a local key. The local key is not
   * always the toggle name: ccms_download_report is stored as ccms_report, and
   * android_launch_preload_sp as launch_preload_sp, so readers must use the local key. An
   * exception from a toggle lookup stops the copy partway and leaves the earlier keys updated; the
   * callers catch it.
   */
  public void syncFeatureToggles() {
    putBoolean2(KEY_CCMS_REPORT, FeatureToggle2.isEnabledOrDefault("ccms_download_report", false));

    putBoolean2(KEY_DISABLE_BBAPPLOGGER_IN_RELEASE, FeatureToggle2.isEnabledOrDefault("android_disable_bbapplogger_in_release", false));
    putBoolean2(KEY_WEBVIEW_GET_DEFAULT_UA_FLAG, FeatureToggle2.isEnabledOrDefault("android_enable_webview_get_default_ua", false));
    putBoolean2(KEY_GET_SHARED_PREFERENCE_COMPAT, FeatureToggle2.isEnabledOrDefault("android_get_shared_preference_compat", false));
    putBoolean2(KEY_LAUNCH_GET_CPUINFO, FeatureToggle2.isEnabledOrDefault("android_launch_get_cpuinfo", false));
    putBoolean2(KEY_PRELOAD_SP, FeatureToggle2.isEnabledOrDefault("android_launch_preload_sp", false));
    putBoolean2(KEY_LAZY_INIT_FILE_PROVIDER, FeatureToggle2.isEnabledOrDefault("android_lazy_init_file_provider", false));
    putBoolean2(KEY_MOVE_PERF_REPORT_IN_CHILD_THREAD, FeatureToggle2.isEnabledOrDefault("android_move_perf_report_in_child_thread", false));

    // Launch Monitors
    putBoolean2(KEY_MONITOR_IMAGE_DECODER, FeatureToggle2.isEnabledOrDefault("launch_monitor_image_decoder", false));
    // From here the toggle names drop the _enable suffix the local keys carry; for example,
    // launch_monitor_broadcast is stored as launch_monitor_broadcast_enable.
    putBoolean2(KEY_MONITOR_BROADCAST_ENABLED, FeatureToggle2.isEnabledOrDefault("launch_monitor_broadcast", false));
    putBoolean2(KEY_MONITOR_LIFECYCLE_ENABLED, FeatureToggle2.isEnabledOrDefault("launch_monitor_lifecycle", false));
    putBoolean2(KEY_MONITOR_SERVICE_ENABLED, FeatureToggle2.isEnabledOrDefault("launch_monitor_service", false));
    putBoolean2(KEY_MONITOR_PROVIDER_ENABLED, FeatureToggle2.isEnabledOrDefault("launch_monitor_provider", false));
    putBoolean2(KEY_MONITOR_MESSAGE_ENABLED, FeatureToggle2.isEnabledOrDefault("launch_monitor_message", false));
    putBoolean2(KEY_MONITOR_RUNNABLE_ENABLED, FeatureToggle2.isEnabledOrDefault("launch_monitor_runnable", false));

    putBoolean2(KEY_FIREBASE_FINISH_LOCK_OPT, FeatureToggle2.isEnabledOrDefault("android_firebase_finish_lock_opt", false));
    putBoolean2(KEY_FIRST_FRAME_SCHED_OPT, FeatureToggle2.isEnabledOrDefault("android_first_frame_sched_opt", false));
    putBoolean2(KEY_WEBVIEW_DELETE_LOCK_FILE_FLAG, FeatureToggle2.isEnabledOrDefault("android_enable_webview_delete_file_flag", false));
    putBoolean2(KEY_THREAD_POOL_ENABLE_ASYNC_EXECUTE, FeatureToggle2.isEnabledOrDefault("android_enable_thread_pool_async_execute", false));
  }

  /**
   * Same result as getBoolean: false when the store is missing or the key was never written.
   */
  public boolean isEnabled(String key) {
    SharedPreferences preferences = prefs;
    return (preferences != null) && preferences.getBoolean(key, false);
  }
}
