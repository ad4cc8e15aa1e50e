/*
 * Wraps a LongPreference built from the given store and key, returning its value as a boxed Long
 * and taking writes as a primitive long.
 */
package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

public final class LongPreferenceHolder {

    @NotNull
    public final LongPreference preference;

    public LongPreferenceHolder(@NotNull KeyValueStore store, @NotNull String key) {
        preference = new LongPreference(store, key);
    }

    @NotNull
    public final Long getValue() {
        return preference.getValue();
    }

    public final void setValue(long value) {
        preference.setValue(value);
    }
}
