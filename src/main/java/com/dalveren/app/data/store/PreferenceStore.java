/*
 * Abstract base that keeps the SharedPreferences passed to its constructor in a final field that
 * subclasses can reach.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

public abstract class PreferenceStore {
    public final SharedPreferences mPref;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.mPref = sharedPreferences;
    }
}
