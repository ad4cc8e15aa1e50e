/*
 * Returns a value read fresh on each invoke, chosen by providerIndex. Index 0 gives the
 * setting-config store's sampling rate. Any other index gives the current activity's local class
 * name, or "" when no activity is tracked. The owner must have the type its index casts to.
 */
package com.dalveren.app.application;

import android.app.Activity;

import com.dalveren.app.data.store.SettingConfigStore;

import kotlin.jvm.functions.Function0;

public final class ConfigValueSupplier implements Function0 {
    public final int providerIndex;
    public final Object owner;

    @Override
    public final Object invoke() {
        int i = this.providerIndex;
        if (i != 0) {
            Activity currentActivity = ((com.dalveren.app.ui.base.ActivityTracker) this.owner).getCurrentActivity();
            return currentActivity != null ? currentActivity.getLocalClassName() : "";
        }
        return ((SettingConfigStore) this.owner).getTrackingAppPerfSampleRate();
    }

    public ConfigValueSupplier(Object owner, int providerIndex) {
        this.providerIndex = providerIndex;
        this.owner = owner;
    }
}
