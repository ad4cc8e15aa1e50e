package com.dalveren.app.data.store;

import com.dalveren.app.data.store.setting.AptLogConfig;
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig;
import com.dalveren.app.data.store.setting.ImageRescaleConfig;
import com.dalveren.app.data.store.setting.ReactPreloadTrackingConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The app's setting config: one JSON object of server settings, shared through getInstance().
 * Each getter reads one key and falls back to its default when the key is missing or not a
 * primitive. onFeatureToggleResponse() saves the stored CCMS toggle module as the config.
 */
public final class SettingConfigStore implements com.dalveren.arch.network.tracking.TrackingConfigStore {

    private static volatile SettingConfigStore sInstance;

    private volatile JsonObject config;
    private volatile String configJson = "{}";

    public static SettingConfigStore getInstance() {
        SettingConfigStore store = sInstance;
        if (store == null) {
            synchronized (SettingConfigStore.class) {
                store = sInstance;
                if (store == null) {
                    store = new SettingConfigStore();
                    sInstance = store;
                }
            }
        }
        return store;
    }

    /**
     * Feature toggles changed: the server's setting config, the remote config's (CCMS) toggle module
     * "spp_toggle-android" as stored, is saved in place of the earlier one (before the components
     * exist, the parsed config is only dropped and parsed again on the next read).
     */
    public static void onFeatureToggleResponse() {
        com.dalveren.app.appuser.AppUserComponent component = com.dalveren.app.application.ShopeeApplication.getInstance().appComponent;
        String json = component != null ? component.miscUtil().getModuleJson("spp_toggle-android") : null;
        if (json != null) {
            getInstance().saveConfig(json);
        }
        getInstance().config = null;
    }

    /**
     * Parses the saved config on first use; a config that does not parse reads as empty.
     */
    public JsonObject getConfig() {
        JsonObject current = config;
        if (current == null) {
            synchronized (this) {
                current = config;
                if (current == null) {
                    try {
                        current = JsonParser.parseString(configJson).getAsJsonObject();
                    } catch (RuntimeException e) {
                        current = new JsonObject();
                    }
                    config = current;
                }
            }
        }
        return current;
    }

    /**
     * Saves the server's setting config (a JSON object) in place of the earlier one.
     */
    public void saveConfig(String json) {
        synchronized (this) {
            configJson = json == null ? "{}" : json;
            config = null;
        }
    }

    private JsonElement value(String key) {
        JsonElement element = getConfig().get(key);
        return element != null && element.isJsonPrimitive() ? element : null;
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        JsonElement element = value(key);
        try {
            return element != null ? element.getAsBoolean() : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private long getLong(String key, long defaultValue) {
        JsonElement element = value(key);
        try {
            return element != null ? element.getAsLong() : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private int getInt(String key, int defaultValue) {
        JsonElement element = value(key);
        try {
            return element != null ? element.getAsInt() : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private double getDouble(String key, double defaultValue) {
        JsonElement element = value(key);
        try {
            return element != null ? element.getAsDouble() : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The JSON object under key read as type; a missing or malformed one gives defaultValue. */
    private <T> T getObject(String key, Class<T> type, T defaultValue) {
        JsonElement element = getConfig().get(key);
        if (element != null && element.isJsonObject()) {
            try {
                T config = new Gson().fromJson(element, type);
                if (config != null) {
                    return config;
                }
            } catch (RuntimeException e) {
                // falls through to the defaults
            }
        }
        return defaultValue;
    }

    public boolean biEnabled() {
        return getBoolean("bi_enabled", true);
    }

    /** Whether the Firebase performance attributes are collected (off unless the config turns them on). */
    public boolean isFirebasePerfAttrEnabled() {
        return getBoolean("firebase_perf_attr_enabled", false);
    }

    /** Whether the pre-permission popup is shown before the system permission dialog. */
    public boolean permissionPopupEnabled() {
        return getBoolean("permission_popup_enabled", false);
    }

    /** Whether the HTTP client pins server certificates (off unless the config turns it on). */
    public boolean certPinningEnabled() {
        return getBoolean("cert_pinning_enabled", false);
    }

    public boolean buyerRatingEnabled() {
        return getBoolean("buyer_rating_enabled", true);
    }

    /**
     * Data points are on when the switch is on and the user falls within the rollout percentage
     * (userId modulo 100 below data_point_percentage).
     */
    public boolean isDataPointOn(long userId) {
        if (!getBoolean("data_point_enabled", true)) {
            return false;
        }
        int percentage = getInt("data_point_percentage", 100);
        return Math.abs(userId % 100) < percentage;
    }

    /** How much server coin amounts are scaled up by ("coin_multiplier", 1 when not set). */
    public com.dalveren.app.data.store.setting.CoinMultiplier coinMultiplier() {
        return new com.dalveren.app.data.store.setting.CoinMultiplier(getLong("coin_multiplier", 1L));
    }

    /**
     * Minutes between two data point runs.
     */
    public long getDataPointPeriod3() {
        return getLong("data_point_period", 15L);
    }

    public long locationDialogDismissIntervalMillis() {
        return getLong("location_dialog_dismiss_interval", 24L * 60 * 60 * 1000);
    }

    public int gaLocalDispatchPeriod() {
        return getInt("ga_local_dispatch_period", 1800);
    }

    public boolean getAllowGCM() {
        return getBoolean("allow_gcm", true);
    }

    public boolean isSkipPhoneValidationEnabled() {
        return getBoolean("skip_phone_validation", false);
    }

    public boolean isSkipPhoneFormattingEnabled() {
        return getBoolean("skip_phone_formatting", false);
    }

    /**
     * Minutes between two forced CCMS updates.
     */
    public long getCcmsForceUpdateInterval() {
        return getLong("ccms_force_update_interval", 30L);
    }

    /** Seconds in the background before the app ends itself; 0 (the default) never. */
    public long selfKillInterval() {
        return getLong("self_kill_interval", 0L);
    }

    public long getHttpTotalTimeThreshold() {
        return getLong("http_total_time_threshold", 10000L);
    }

    public int getOkhttpConnectionPoolMaxIdle() {
        return getInt("okhttp_connection_pool_max_idle", 5);
    }

    /**
     * Bytes of disk for the React Native LRU cache module.
     */
    public long getLimitForLRUCacheModule() {
        return getLong("lru_cache_module_limit", 50L * 1024 * 1024);
    }

    /**
     * Bytes of disk for the React Native Fresco HTTP cache.
     */
    public long getReactFrescoDiskCacheSize() {
        return getLong("react_fresco_disk_cache_size", 50L * 1024 * 1024);
    }

    /**
     * Bytes of disk for the Glide image cache.
     */
    public long getGlideImageDiskCacheSize() {
        return getLong("glide_image_disk_cache_size", 250L * 1024 * 1024);
    }

    /** Milliseconds between two RAM usage samples. */
    public long getRamUsageMonitorInterval() {
        return getLong("ram_usage_monitor_interval", 60_000L);
    }

    /** Percent of internal storage usage reports that are sent. */
    public int getTrackingInternalStorageUsageSampleRate() {
        return getInt("tracking_internal_storage_usage_sample_rate", 0);
    }

    /** Percent of RAM usage reports that are sent. */
    public int getTrackingRAMUsageSampleRate() {
        return getInt("tracking_ram_usage_sample_rate", 0);
    }

    public double getTrackingAppPerfSampleRate() {
        return getDouble("tracking_app_perf_sample_rate", 0.0);
    }

    /** Percent of TCP connection attempts that are recorded. */
    @Override
    public int getTcpConnectionErrorTrackingSampleRate() {
        return getInt("tcp_connection_error_tracking_sample_rate", 0);
    }

    /**
     * Percent of login and sign-up errors that are reported.
     */
    public int getLoginSignupErrorTrackingSampleRate() {
        return getInt("login_signup_error_tracking_sample_rate", 0);
    }

    /**
     * The "image_rescale_config" object; a missing or malformed one gives the defaults.
     */
    public ImageRescaleConfig getImageRescaleConfig() {
        return getObject("image_rescale_config", ImageRescaleConfig.class, ImageRescaleConfig.DEFAULT);
    }

    /**
     * The "disk_usage_manager_config" object; a missing or malformed one gives the defaults.
     */
    public DiskUsageManagerConfig getDiskUsageManagerConfig() {
        return getObject("disk_usage_manager_config", DiskUsageManagerConfig.class, new DiskUsageManagerConfig());
    }

    /**
     * The "react_preload_tracking_config" object; a missing or malformed one gives the defaults
     * (no sampling).
     */
    public ReactPreloadTrackingConfig getReactPreloadTrackingConfig() {
        return getObject("react_preload_tracking_config", ReactPreloadTrackingConfig.class, new ReactPreloadTrackingConfig());
    }

    /**
     * The "apt_log_config" object; a missing or malformed one gives the defaults (logging off).
     */
    public AptLogConfig getAptLogConfig() {
        return getObject("apt_log_config", AptLogConfig.class, new AptLogConfig());
    }

    /**
     * The "phoenix_sync_account" object: how often the sync account syncs; a missing or malformed
     * one gives the defaults.
     */
    public com.dalveren.phoenix.data.SyncConfig getPhoenixSyncAccountTime() {
        return getObject("phoenix_sync_account", com.dalveren.phoenix.data.SyncConfig.class,
                new com.dalveren.phoenix.data.SyncConfig());
    }
}
