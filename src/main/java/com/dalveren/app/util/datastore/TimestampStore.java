/*
 * Exposes an int stored under the key timestamp, with default 0, as a Kotlin property delegate.
 * Reads and writes go straight to an IntPreference, so a read that throws writes 0 back.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KProperty;

public final class TimestampStore {

    @NotNull
    public final IntPreference timestamp;

    public TimestampStore(@NotNull KeyValueStore store) {
        timestamp = new IntPreference(store, "timestamp", 0);
    }

    /** Read as a Kotlin property delegate: the stored timestamp. */
    public int getValue(Object thisRef, @NotNull KProperty<?> property) {
        return timestamp.getValue();
    }

    public void setValue(Object thisRef, @NotNull KProperty<?> property, int value) {
        timestamp.setValue(value);
    }
}
