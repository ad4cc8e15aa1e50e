/*
 * Fetches a string result for a key and a list of integers, and delivers it through a callback.
 */
package com.ixbevo.dynamic.wrapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ListFetcher {
    void fetch(@NotNull String key, @NotNull List<Integer> values, @NotNull RequestCallback<String> callback);
}
