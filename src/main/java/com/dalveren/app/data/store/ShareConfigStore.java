package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

/**
 * Sharing settings, kept in the "share_config" store of the device identified by deviceKey.
 */
public final class ShareConfigStore extends BaseDataStore {
    @NotNull
    public final String deviceKey;

    public ShareConfigStore(@NotNull KeyValueStore store, @NotNull String deviceKey) {
        super(store);
        this.deviceKey = deviceKey;
    }
}
