/*
 * Binds one string key of a KeyValueStore: getValue passes the default to getString, and setValue
 * stores the new string through registerCallback wrapped in a ResolutionCache. The default is
 * declared non-null.
 */
package com.dalveren.app.util.datastore;

import androidx.annotation.NonNull;

import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.core.datastore.KeyValueStore;

public final class StringPreference {

    public final KeyValueStore store;
    public final String key;
    public final String defaultValue;

    public StringPreference(KeyValueStore store, String key,
            @NonNull String defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final String getValue() {
        return store.getString(key, defaultValue);
    }

    public final void setValue(String value) {
        store.registerCallback(key, new ResolutionCache(value));
    }
}
