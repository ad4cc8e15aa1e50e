package com.ixbevo.dynamic.wrapper;

import com.google.gson.o;

import org.jetbrains.annotations.NotNull;

public interface StorageWrapper {
    o getObject(@NotNull String key);

    /**
     * value carries no non-null annotation; persist is passed through as given.
     */
    void putObject(@NotNull String key, Object value, boolean persist);
}
