package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.LongPreference;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

/**
 * Device stats sync state: when the daily check last ran and the device id it sent.
 */
public final class LastSyncStore extends BaseDataStore {

    @NotNull
    public final LongPreference lastCheckTime;
    @NotNull
    public final LongPreference deviceId;

    public LastSyncStore(@NotNull KeyValueStore store) {
        super(store);
        this.lastCheckTime = new LongPreference(store, "last_check_time");
        this.deviceId = new LongPreference(store, "device_id");
    }
}
