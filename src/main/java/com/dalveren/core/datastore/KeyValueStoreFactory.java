/*
 * Creates a KeyValueStore from a BaseContext and a DataStoreConfig; the result is declared
 * non-null.
 */
package com.dalveren.core.datastore;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.datastore.config.DataStoreConfig;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStoreFactory {
    @NotNull
    KeyValueStore create(@NotNull BaseContext context, @NotNull DataStoreConfig config);
}
