/*
 * Wraps the private SharedPreferences file UPLOADMANAGER_LOG_NAME; saveInt stores each value with
 * apply(), so the disk write may finish after the call returns.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class PrefsStore {
    public SharedPreferences prefs;

    public PrefsStore(@NonNull Context context, @NonNull String prefName) {
        this.prefs = context.getSharedPreferences("UPLOADMANAGER_LOG_NAME", Context.MODE_PRIVATE);
    }

    public final void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
