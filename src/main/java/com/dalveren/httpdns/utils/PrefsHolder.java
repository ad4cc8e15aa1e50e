package com.dalveren.httpdns.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared preferences HttpDNS keeps its stored server config in. HttpDNS.init opens them;
 * until then both stay null and nothing is read or written.
 */
public final class PrefsHolder {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private PrefsHolder() {
    }

    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("httpdns", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }
}
