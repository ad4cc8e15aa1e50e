/*
 * Persists a single boolean under "is_badge_count_cleared" through the given key-value store. It
 * reads as false until a value is written.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanPreference;
import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

public final class BadgeCountClearedStore extends BaseDataStore {
    @NotNull
    public final BooleanPreference badgeCountCleared;

    public BadgeCountClearedStore(@NotNull KeyValueStore store) {
        super(store);
        this.badgeCountCleared = new BooleanPreference(store, "is_badge_count_cleared", false);
    }
}
