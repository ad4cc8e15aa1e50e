package com.ixbevo.dynamic;

import org.jetbrains.annotations.NotNull;

public final class DynamicOption {
    public final boolean cacheable;

    @NotNull
    public final String name;
    /**
     * Boxed Long, so it may be null; unboxing it unchecked throws NullPointerException.
     */
    public final Long timeoutMillis;
    public final boolean enabled;

    public DynamicOption(String name, boolean enabled, String defaultValue, boolean cacheable, Long timeoutMillis) {
        this.name = name;
        this.enabled = enabled;
        this.cacheable = cacheable;
        this.timeoutMillis = timeoutMillis;
    }
}
