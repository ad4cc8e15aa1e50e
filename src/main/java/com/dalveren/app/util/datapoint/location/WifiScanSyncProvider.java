package com.dalveren.app.util.datapoint.location;

import android.content.Context;

import com.dalveren.app.data.store.DataStore;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps only the data store for the device id; the context is not stored.
 */
public final class WifiScanSyncProvider {

    public WifiScanSyncProvider(@NotNull Context context, @NotNull DataStore store) {
        this.store = store;
    }

    @NotNull
    public final DataStore store;
}
