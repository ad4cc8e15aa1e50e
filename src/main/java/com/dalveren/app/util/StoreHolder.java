/*
 * Wraps a single LastSyncStore so it can be passed around as one fixed reference.
 */
package com.dalveren.app.util;

import com.dalveren.app.data.store.LastSyncStore;

import org.jetbrains.annotations.NotNull;

public final class StoreHolder {
    @NotNull
    public final LastSyncStore store;

    public StoreHolder(@NotNull LastSyncStore lastSyncStore) {
        this.store = lastSyncStore;
    }
}
