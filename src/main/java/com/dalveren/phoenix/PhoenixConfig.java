/*
 * Holds static sync settings, created when the class first loads: a singleton instance and a
 * default sync config.
 */
package com.dalveren.phoenix;

import com.dalveren.phoenix.data.SyncConfig;

import org.jetbrains.annotations.NotNull;

public final class PhoenixConfig {
    @NotNull
    public static final PhoenixConfig instance;

    @NotNull
    public static SyncConfig config;

    /** Told before and after each account sync. */
    @NotNull
    public static okio.v enableReporter = new okio.v();

    static {
        instance = new PhoenixConfig();
        // Not final, so callers may later swap in another config.
        config = new SyncConfig();
    }
}
