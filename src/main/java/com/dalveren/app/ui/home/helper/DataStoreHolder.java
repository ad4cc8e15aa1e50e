/*
 * Wraps one non-null DataStore in an immutable holder so it can be passed around as a single
 * object.
 */
package com.dalveren.app.ui.home.helper;

import com.dalveren.app.data.store.DataStore;

import org.jetbrains.annotations.NotNull;

public final class DataStoreHolder {

    @NotNull
    public final DataStore store;

    public DataStoreHolder(@NotNull DataStore store) {
        this.store = store;
    }
}
