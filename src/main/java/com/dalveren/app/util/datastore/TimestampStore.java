package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

public final class TimestampStore {

    @NotNull
    public final IntPreference timestamp;

    public TimestampStore(@NotNull KeyValueStore store) {
        // Stored as an int under "timestamp", reading 0 until set.
        timestamp = new IntPreference(store, "timestamp", 0);
    }
}
