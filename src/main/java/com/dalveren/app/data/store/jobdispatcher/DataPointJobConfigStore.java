package com.dalveren.app.data.store.jobdispatcher;

import android.content.SharedPreferences;

import com.dalveren.app.data.store.PreferenceStore;
import com.dalveren.app.data.store.SettingConfigStore;

import dagger.Lazy;

/**
 * The per-login preferences of the data point sync jobs, with the settings that configure them; the
 * settings are read only when first needed.
 */
public final class DataPointJobConfigStore extends PreferenceStore {
    public final Lazy<SettingConfigStore> settingConfigStore;

    public DataPointJobConfigStore(SharedPreferences sharedPreferences, Lazy<SettingConfigStore> settingConfigStore) {
        super(sharedPreferences);
        this.settingConfigStore = settingConfigStore;
    }
}
