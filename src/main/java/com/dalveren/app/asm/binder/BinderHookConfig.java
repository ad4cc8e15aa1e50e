package com.dalveren.app.asm.binder;

/**
 * Switch of the binder hook: while enabled, connectivity queries go through
 * {@link ConnectivityManagerHook}, which answers repeated queries from its cache.
 */
public class BinderHookConfig {

    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        BinderHookConfig.enabled = enabled;
    }
}
