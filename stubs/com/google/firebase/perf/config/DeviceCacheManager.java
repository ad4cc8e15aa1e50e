// Stand-in for Firebase Performance's DeviceCacheManager (com.google.firebase:firebase-perf), which
// is not served here: keeps performance settings in the app's shared preferences once it has a
// context. a is the body of the task that opens the preferences.
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceCacheManager {
    static final String PREFS_NAME = "FirebasePerfSharedPrefs";

    private volatile SharedPreferences sharedPref;

    public static void a(DeviceCacheManager manager, Context context) {
        manager.setContext(context);
    }

    synchronized void setContext(Context context) {
        if (sharedPref == null && context != null) {
            sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}
