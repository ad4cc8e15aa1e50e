package com.ixtefen.android.appkit.logging;

import android.util.Log;

/**
 * The app kit's log settings, set at start: a is the tag lines are written under, b turns the kit's
 * logging on, c also writes debug lines. h writes one info line when logging is on.
 */
public final class a_2 {
    public static volatile String a = "appkit";
    public static volatile boolean b;
    public static volatile boolean c;

    private a_2() {
    }

    public static void h(String message) {
        if (b) {
            Log.i(a, String.valueOf(message));
        }
    }
}
