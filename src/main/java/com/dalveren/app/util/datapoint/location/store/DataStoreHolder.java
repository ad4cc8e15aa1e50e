/*
 * Holds one DataStore reference, fixed at construction, so it can be passed around as a single
 * value.
 */
package com.dalveren.app.util.datapoint.location.store;

import com.dalveren.app.data.store.DataStore;

import org.jetbrains.annotations.NotNull;

public final class DataStoreHolder {

    @NotNull
    public final DataStore store;

    public DataStoreHolder(@NotNull DataStore store) {
        this.store = store;
    }

}
