package com.dalveren.app.util;

import android.app.Activity;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Records how a React page opened through the app navigator was entered (its enterType, 0 when
 * the caller gave none) and from which page.
 */
public final class EnterTypeTracker {
    private EnterTypeTracker() {
    }

    public static void track(Activity from, int enterType) {
        AppLogger.log("React page entered with type", enterType, "from",
                from == null ? null : from.getClass().getSimpleName());
    }
}
