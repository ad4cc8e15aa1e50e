/*
 * shouldShow is true when forced, or when at least the configured interval has passed since
 * lastDismissTime; with an interval of 60000 ms and a dismissal 1000 ms ago it is false. Nothing
 * in this class updates lastDismissTime, which starts at 0.
 */
package com.dalveren.app.util;

import com.dalveren.addon.location.impl.proto.LocationProtoMarker;
import com.dalveren.app.data.store.SettingConfigStore;

import org.jetbrains.annotations.NotNull;

public final class LocationDialogThrottle implements LocationProtoMarker {
    @NotNull
    public final SettingConfigStore settingConfigStore;
    public long lastDismissTime;

    public LocationDialogThrottle(@NotNull SettingConfigStore settingConfigStore) {
        this.settingConfigStore = settingConfigStore;
    }

    public final boolean shouldShow(boolean force) {
        return force || System.currentTimeMillis() - this.lastDismissTime >= this.settingConfigStore.locationDialogDismissIntervalMillis();
    }
}
