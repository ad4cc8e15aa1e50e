package com.ixtefen.android.appkit.logging;

import android.util.Log;

/**
 * The app kit's log settings, set at start: tag is the tag lines are written under, enabled turns the
 * kit's logging on, debug also writes debug lines. info writes one info line when logging is on.
 */
public final class AppKitLog {
    public static volatile String tag = "appkit";
    public static volatile boolean enabled;
    public static volatile boolean debug;

    private AppKitLog() {
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
