/*
 * Binds one long key of a KeyValueStore with a fixed default of 0, which is always what getLong
 * receives. Writes go through registerCallback with a ResolutionCache.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.core.datastore.KeyValueStore;

public final class LongPreference {

    public final KeyValueStore store;
    public final String key;
    public final long defaultValue;

    public LongPreference(KeyValueStore store, String key) {
        this.store = store;
        this.key = key;
        this.defaultValue = 0L;
    }

    public final void setValue(long value) {
        store.registerCallback(key, new ResolutionCache(value));
    }

    public final long getValue() {
        return store.getLong(key, defaultValue);
    }
}
