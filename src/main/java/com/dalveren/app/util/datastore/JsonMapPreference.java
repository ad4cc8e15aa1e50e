package com.dalveren.app.util.datastore;

import java.util.Map;

/**
 * A map kept as one JSON preference, with the last map read or written cached in memory. Callers
 * fill {@link #cache} from {@link #preference} on first use and replace it after each write, under
 * their own lock.
 */
public final class JsonMapPreference<K, V> {
    public final JsonPreference<Map<K, V>> preference;
    public Map<K, V> cache;

    public JsonMapPreference(JsonPreference<Map<K, V>> preference) {
        this.preference = preference;
    }
}
