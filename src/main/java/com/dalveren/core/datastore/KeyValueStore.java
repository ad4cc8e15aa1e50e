/*
 * Declares a key-value store that reads typed values by key with a fallback default. It can also
 * list and remove keys, take entries from Android SharedPreferences, and clear data in memory or
 * entirely. KeyValueStoreFactory creates instances from a context and a config.
 */
package com.dalveren.core.datastore;

import android.content.SharedPreferences;
import android.os.Parcelable;

import com.dalveren.app.sdk.modules.ResolutionCache;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    boolean contains(@NotNull String key);

    long getTimestamp(@NotNull String key);

    boolean getBoolean(@NotNull String key, boolean defaultValue);

    float getFloat(@NotNull String key, float defaultValue);

    long getLong(@NotNull String key, long defaultValue);

    double getDouble(@NotNull String key, double defaultValue);

    int getInt(@NotNull String key, int defaultValue);

    /**
     * Takes no default argument, so the value returned for an absent key is up to the
     * implementation.
     */
    String getString(@NotNull String key);

    String getString(@NotNull String key, @NotNull String defaultValue);

    <T> void registerCallback(String key, @NotNull ResolutionCache callback);

    byte[] getBytes(@NotNull String key, @NotNull byte[] defaultValue);

    <T extends Parcelable> T getParcelable(String key, @NotNull Class<T> type, T defaultValue);

    @NotNull
    String[] getAllKeys();

    void importPreferences(@NotNull SharedPreferences preferences);

    void remove(@NotNull String key);

    void clearMemory();

    void clearAll();
}
