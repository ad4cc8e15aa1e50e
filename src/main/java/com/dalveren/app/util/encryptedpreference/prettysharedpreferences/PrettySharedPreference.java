package com.dalveren.app.util.encryptedpreference.prettysharedpreferences;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.PrefStores;

/**
 * One key of a SharedPreferences file kept by {@link PrefStores}, read as stored (no encryption).
 * T is the type the value was stored with.
 */
public class PrettySharedPreference<T> {

    public final PrefStores prefStores;
    public final SharedPreferences preferences;
    public final String key;

    public PrettySharedPreference(PrefStores prefStores, SharedPreferences preferences, String key) {
        this.prefStores = prefStores;
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * The stored value, or defaultValue when the key is unset.
     */
    @SuppressWarnings("unchecked")
    public T get(T defaultValue) {
        Object value = preferences.getAll().get(key);
        return value != null ? (T) value : defaultValue;
    }
}
