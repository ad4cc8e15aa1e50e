/*
 * Stores values by key, with a flag to persist them, and reads them back as JSON elements.
 */
package com.ixbevo.dynamic.wrapper;

import com.google.gson.JsonElement;

import org.jetbrains.annotations.NotNull;

public interface StorageWrapper {
    JsonElement getObject(@NotNull String key);

    void putObject(@NotNull String key, Object value, boolean persist);
}
