/*
 * Receives the outcome of SSZConfigManager.update(): it parses any delivered content and falls
 * back to the cached config file when no config model has been set. Otherwise it records the
 * update time and interval in the app's preference file, then copies the play SDK cache settings
 * into that same file.
 */
package com.dalveren.szconfigurationcenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.szconfigurationcenter.network.CommonNetworkCallback;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;

public final class ConfigUpdateCallback implements CommonNetworkCallback {
    public final SSZConfigManager manager;

    public final long updateTime;

    /**
     * updateTime is the clock value update() took when it created this callback.
     */
    public ConfigUpdateCallback(
            SSZConfigManager manager, long updateTime) {
        this.manager = manager;
        this.updateTime = updateTime;
    }

    @Override
    public final void onConfigLoaded(String content, boolean isCache) {
        // update() passes null on the cached path, so parsing only happens for fetched content.
        if (!TextUtils.isEmpty(content)) {
            manager.parser.parse(content, true);
        }
        SSZConfigManager manager = this.manager;
        // configData is filled by the parser's type 11 dispatch; if it is still null, the on-disk
        // copy is parsed instead and the update time is not stored.
        if (manager.configData == null) {
            manager.loadCachedConfig();
        } else {
            Context context = ConfigUtils.configHolder.context;
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preference", 0);
            // This also runs on the cached path while configData exists, so every such call moves
            // the stored time to updateTime.
            preferences.edit().putLong("sszconfig_update_time", updateTime).apply();
            Context context_1 = ConfigUtils.configHolder.context;
            SharedPreferences preferences_1 = context_1.getSharedPreferences(context_1.getPackageName() + "_preference", 0);
            // Example: an interval of 3600000 makes update() reuse the cache for one hour after
            // this time.
            long check_update_interval = manager.configData.getUpdateInterval();
            preferences_1.edit().putLong("update_interval", check_update_interval).apply();
        }
        SSZPlaySdkModel playSdkModel = manager.playSdkModel;
        // Each of the three cache values is written with its own edit() and apply() to the same
        // preference file, opened in private mode.
        if (playSdkModel != null && playSdkModel.getCacheConfig() != null) {
            int cacheSize = manager.playSdkModel.getCacheConfig()
                    .getCacheSize();
            Context context = ConfigUtils.configHolder.context;
            context.getSharedPreferences(context.getPackageName() + "_preference", 0).edit()
                    .putInt("cacheSize", cacheSize).apply();
            int fragmentSize = manager.playSdkModel.getCacheConfig()
                    .getFragmentSize();
            Context context_1 = ConfigUtils.configHolder.context;
            context_1.getSharedPreferences(context_1.getPackageName() + "_preference", 0).edit()
                    .putInt("fragmentSize", fragmentSize).apply();
            int nonBlockToggle = manager.playSdkModel.getCacheConfig()
                    .getPlayNonBlockOnCacheToggle();
            Context context_2 = ConfigUtils.configHolder.context;
            context_2.getSharedPreferences(context_2.getPackageName() + "_preference", 0).edit()
                    .putInt("playNonBlockOnCacheToggle", nonBlockToggle).apply();
        }
    }
}
