/*
 * String key-value storage with key listing, lookup, insertion and removal.
 */
package com.ixbevo.dynamo.template.interv;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {
    String[] getKeys();
    String getString(@NotNull String key);
    void put(@NotNull String key, @NotNull String value);
    void remove(@NotNull String key);
}
