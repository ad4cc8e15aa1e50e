/*
 * Keeps a SharedPreferences reference in a public mutable field and passes 2 to the superclass
 * constructor.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.airbnb.lottie.model.animatable.n;

public final class PreferencesWrapper extends n {
    public SharedPreferences value;

    public PreferencesWrapper(SharedPreferences sharedPreferences) {
        super(2);
        this.value = sharedPreferences;
    }
}
