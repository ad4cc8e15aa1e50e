/*
 * Base class holding the KeyValueStore its subclasses read and write through.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.KeyValueStore;

public abstract class BaseDataStore {

    public final KeyValueStore mDataStore;

    public BaseDataStore(KeyValueStore dataStoreProvider) {
        this.mDataStore = dataStoreProvider;
    }
}
