package com.dalveren.app.util.encryptedpreference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.security.SecureStringUtils;
import com.dalveren.app.web.WebRegister;

/**
 * One key of a SharedPreferences file holding a value as JSON, encrypted by
 * {@link SecureStringUtils} and stored under the hash of the key. T is the type of the value after
 * deserialization.
 */
public class EncryptedPreference<T> {

    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;
    public final TypeToken typeToken;

    public EncryptedPreference(SharedPreferences preferences, String key,
            @NonNull String defaultValue, TypeToken typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    /**
     * Parses the decrypted JSON, or defaultValue's JSON when the key is unset.
     */
    public T get() {
        String encrypted = preferences.getString(SecureStringUtils.hashKey(key), null);
        String json = encrypted != null ? SecureStringUtils.decrypt(encrypted) : defaultValue;
        return WebRegister.gson.fromJson(json, typeToken.getType());
    }

    public void set(T value) {
        // Uses the same type token as reads, so written JSON parses back to the same shape.
        preferences.edit()
                .putString(SecureStringUtils.hashKey(key),
                        SecureStringUtils.encrypt(WebRegister.gson.toJson(value, typeToken.getType())))
                .apply();
    }
}
