package com.dalveren.app.data.store;

import android.content.SharedPreferences;

/**
 * The data point store: the "data_point_store" preferences that DataPointProvider (kind 0) opens.
 * No caller reads or writes a key of it yet.
 */
public final class DataPointStore extends PreferenceStore {
    public DataPointStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}
