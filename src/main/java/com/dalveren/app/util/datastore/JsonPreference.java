/*
 * Stores a value of type T as JSON text under one key, converting with the shared Gson and the
 * given TypeToken. Reads parse the stored string, or the default when getString falls back to it.
 * If parsing throws, the default JSON is written back and its parsed form is returned. Writes
 * serialize the value and store it through registerCallback.
 */
package com.dalveren.app.util.datastore;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.app.web.WebRegister;
import com.dalveren.core.datastore.KeyValueStore;

/**
 * T is the type of the value after deserialization
 */
public class JsonPreference<T> {

    public final KeyValueStore store;
    public final String key;
    public final String defaultValue;
    public final TypeToken typeToken;

    public JsonPreference(KeyValueStore store, String key,
            @NonNull String defaultValue, TypeToken typeToken) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public T getValue() {
        try {
            return WebRegister.gson
                    .fromJson(store.getString(key, defaultValue), typeToken.getType());
        } catch (Exception ex) {
            store.registerCallback(key, new ResolutionCache(defaultValue));
            // Nothing catches an exception here, so a defaultValue that fails to parse makes
            // getValue throw.
            return WebRegister.gson.fromJson(defaultValue, typeToken.getType());
        }
    }

    public void setValue(T value) {
        store.registerCallback(key,
                new ResolutionCache(WebRegister.gson.toJson(value, typeToken.getType())));
    }
}
