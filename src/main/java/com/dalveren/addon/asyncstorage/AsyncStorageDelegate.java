/*
 * Storage operations a React Native async-storage module forwards to an implementation; each batch
 * operation takes a ReadableArray of keys or key-value pairs and reports through a Callback, while
 * clearSensitiveData reports nothing.
 */
package com.dalveren.addon.asyncstorage;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;

import org.jetbrains.annotations.NotNull;

public interface AsyncStorageDelegate {
    void multiGet(@NotNull ReadableArray keys, @NotNull Callback callback);

    void multiSet(@NotNull ReadableArray kvPairs, @NotNull Callback callback);

    void multiMerge(@NotNull ReadableArray kvPairs, @NotNull Callback callback);

    void clearSensitiveData();

    void getAllKeys(@NotNull Callback callback);

    void multiRemove(ReadableArray keys, @NotNull Callback callback);

    void clear(@NotNull Callback callback);
}
