package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

/**
 * Developer switches of the "forbidden zone" screen, kept in the forbidden_zone_store preferences.
 * Readers lock on the store while reading its preferences directly.
 */
public final class SettingsStore {
    @NotNull
    public final SharedPreferences preferences;

    public SettingsStore(@NotNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Whether requests may go over the TCP connection; on unless switched off. */
    public final synchronized boolean isTcpEnabled() {
        return preferences.getBoolean("tcp_enabled", true);
    }

    /** Whether the UX inspection interceptors are added to the HTTP client; off unless switched on. */
    public final synchronized boolean isUxEnabled() {
        return preferences.getBoolean("ux_enabled", false);
    }
}
