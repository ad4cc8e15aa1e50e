package com.dalveren.app.util.datastore;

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
}
