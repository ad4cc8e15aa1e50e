/*
 * Binds one int key of a KeyValueStore, reading with a default and writing through
 * registerCallback with a ResolutionCache.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

public final class IntPreference {

    @NotNull
    public final KeyValueStore store;
    @NotNull
    public final String key;
    public final int defaultValue;

    public IntPreference(@NotNull KeyValueStore store, @NotNull String key, int defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final int getValue() {
        try {
            // If getInt throws, the default is written back under the key and returned, so the
            // caller still gets a value.
            return store.getInt(key, defaultValue);
        } catch (Exception ex) {
            store.registerCallback(key, new ResolutionCache(defaultValue));
            return defaultValue;
        }
    }

    public final void setValue(int value) {
        store.registerCallback(key, new ResolutionCache(value));
    }
}
