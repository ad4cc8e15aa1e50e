/*
 * Looks up values by string key; getValue takes a fallback value from the caller.
 */
package com.ixbevo.analyzer.du.handler;

import org.jetbrains.annotations.NotNull;

public interface ConfigReader {
    boolean hasKey(@NotNull String k);
    
    Object getValue(@NotNull String k, Object defaultValue);
}
