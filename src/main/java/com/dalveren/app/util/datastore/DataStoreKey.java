/*
 * Pairs a KeyValueStore with one key; the store can be replaced later, but the key cannot.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.KeyValueStore;

public final class DataStoreKey {

    public KeyValueStore store;
    public final String key;

    public DataStoreKey(KeyValueStore store, String key) {
        this.store = store;
        this.key = key;
    }
}
