package com.dalveren.app.util.datastore;

import kotlin.reflect.KProperty;

import com.google.gson.reflect.TypeToken;
import com.dalveren.core.datastore.KeyValueStore;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class LazyPreference<T> {

    @NotNull
    public final Lazy lazy;
    public T cached;

    public LazyPreference(@NotNull KeyValueStore store, @NotNull TypeToken typeToken,
            Object defaultValue) {

        // The value is built on first access to lazy, not at construction.
        lazy = LazyKt.lazy(new DeviceListProvider(store, defaultValue, typeToken));
    }

    /** Read as a Kotlin property delegate: the stored value, parsed once and then kept. */
    @SuppressWarnings("unchecked")
    public T getValue(Object thisRef, @NotNull KProperty<?> property) {
        if (cached == null) {
            cached = ((JsonPreference<T>) lazy.getValue()).getValue();
        }
        return cached;
    }

    /** Stores value and keeps it for the next reads. */
    @SuppressWarnings("unchecked")
    public void setValue(Object thisRef, @NotNull KProperty<?> property, T value) {
        ((JsonPreference<T>) lazy.getValue()).setValue(value);
        cached = value;
    }
}
