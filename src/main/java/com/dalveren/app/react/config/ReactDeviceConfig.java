/*
 * Device compatibility check for the React push library that reports support on every Android API
 * level except 21, judged from the build's SDK_INT alone.
 */
package com.dalveren.app.react.config;

import android.os.Build;

import com.ixtefen.reactpush.v3.DeviceCompatibility;
import com.dalveren.app.data.store.DataStore;

import org.jetbrains.annotations.NotNull;

public final class ReactDeviceConfig implements DeviceCompatibility {
    @NotNull
    public final DataStore dataStore;

    public ReactDeviceConfig(@NotNull DataStore dataStore2) {
        this.dataStore = dataStore2;
    }

    // Not supported on API level 21.
    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT != 21;
    }
}
