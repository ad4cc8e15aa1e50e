/*
 * Binds one boolean key of a KeyValueStore. Reads pass the stored default to getBoolean, and
 * writes go through registerCallback with the value wrapped in a ResolutionCache.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.core.datastore.KeyValueStore;

public final class BooleanPreference {

    public final KeyValueStore store;
    public final String key;
    public final boolean defaultValue;

    public BooleanPreference(KeyValueStore store, String key, boolean defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        return store.getBoolean(key, defaultValue);
    }

    public final void setValue(boolean value) {
        store.registerCallback(key, new ResolutionCache(value));
    }
}
