package com.dalveren.app.tracking;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Tracking switches of the signed-in user, read from the server settings when the user's
 * component is built: event tracking follows bi_enabled, performance tracking is on while its
 * sample rate is above 0. The device store gives the fingerprint sent with tracked events.
 */
public final class TrackingConfig {
    @NotNull
    public final SettingConfigStore settingConfigStore;

    public final UserInfo userInfo;

    @NotNull
    public final DataStore deviceStore;

    public final boolean enabled;

    public final boolean performanceEnabled;

    public TrackingConfig(@NotNull SettingConfigStore settingConfigStore, UserInfo userInfo,
            @NotNull DataStore deviceStore) {
        this.settingConfigStore = settingConfigStore;
        this.userInfo = userInfo;
        this.deviceStore = deviceStore;
        this.enabled = settingConfigStore.biEnabled();
        this.performanceEnabled = settingConfigStore.getTrackingAppPerfSampleRate() > 0;
    }
}
