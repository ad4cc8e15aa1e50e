package com.dalveren.app.util.encryptedpreference.prettysharedpreferences;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.PrefStores;
import com.dalveren.app.security.SecureStringUtils;

/**
 * One key of a SharedPreferences file kept by {@link PrefStores}, stored encrypted by
 * {@link SecureStringUtils} under the hash of the key. The decrypted text is read back in the type
 * of the default value (a String when the default is null).
 */
public class EncryptedPref<T> extends PrettySharedPreference<T> {

    public EncryptedPref(PrefStores prefStores, SharedPreferences preferences, String key) {
        super(prefStores, preferences, key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(T defaultValue) {
        String encrypted = preferences.getString(SecureStringUtils.hashKey(key), null);
        if (encrypted == null) {
            return defaultValue;
        }
        String text = SecureStringUtils.decrypt(encrypted);
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(text);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(text);
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(text);
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(text);
        }
        return (T) text;
    }
}
