/*
 * Stores one value of type T as a JSON string under a fixed key in shared preferences. A type
 * token lets generic types round-trip through Gson.
 */
package com.dalveren.app.util;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.web.WebRegister;

public class PreferenceCache<T> {
    public final String defaultValue;
    public final String key;
    public final SharedPreferences preferences;
    public final TypeToken typeToken;

    public PreferenceCache(SharedPreferences sharedPreferences, String key, String defaultValue, TypeToken typeToken) {
        this.preferences = sharedPreferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public T load() {
        try {
            String string = this.preferences.getString(this.key, this.defaultValue);
            return WebRegister.gson.fromJson(string, this.typeToken.getType());
        } catch (Exception unused) {
            this.preferences.edit().putString(this.key, this.defaultValue).apply();
            String fallback = this.defaultValue;
            return WebRegister.gson.fromJson(fallback, this.typeToken.getType());
        }
    }

    public void save(T t) {
        SharedPreferences.Editor edit = this.preferences.edit();
        String prefKey = this.key;
        edit.putString(prefKey, WebRegister.gson.toJson(t, this.typeToken.getType())).apply();
    }
}
