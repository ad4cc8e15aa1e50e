package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.SettingStore;

/**
 * A page's tracking log helper, kept on the page by its component; it reads the user's settings
 * from settingStore.
 */
public final class TrackLogger {
    public final SettingStore settingStore;

    public TrackLogger(SettingStore settingStore) {
        this.settingStore = settingStore;
    }
}
