/*
 * JSON map preference whose default is an empty object. putEntry reads and writes the whole map:
 * it parses all of it, changes one entry and stores it all again.
 */
package com.dalveren.app.util.datastore;

import com.google.gson.reflect.TypeToken;
import com.dalveren.core.datastore.KeyValueStore;

import java.util.Map;

public final class MapPreference<K, T>
        extends JsonPreference<Map<K, T>> {

    public MapPreference(KeyValueStore store, String key,TypeToken typeToken) {
        super(store, key,"{}", typeToken);
    }
    public final T getEntry(K key) {
        return this.getValue().get(key);
    }

    public final void putEntry(K key, T value) {
        Map<K, T> mapValue = this.getValue();
        mapValue.put(key, value);
        this.setValue(mapValue);
    }
}
