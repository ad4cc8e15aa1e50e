/*
 * Chooses the tracker for an activity. A BaseActivity2 gets a BaseTracker on its tracking session
 * when the setting config store reports BI enabled, and the shared NoOpTracker otherwise.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.NoOpTracker;
import com.dalveren.app.ui.base.BaseActivity2;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackingProvider implements Provider {
    public final ActivityModule module;
    public final Provider<SettingConfigStore> settingsProvider;

    public TrackingProvider(ActivityModule activityModule, Provider<SettingConfigStore> settingsProvider) {
        this.module = activityModule;
        this.settingsProvider = settingsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        ActivityModule activityModule = this.module;
        // The settings provider is read on every get, before the activity type is checked.
        SettingConfigStore settingConfigStore = this.settingsProvider.get();
        BaseTracker baseTracker;
        if (activityModule.activity instanceof BaseActivity2) {
            if (settingConfigStore.biEnabled()) {
                baseTracker = new BaseTracker(((BaseActivity2) activityModule.activity).getTrackingSession());
            } else {
                NoOpTracker noOpTracker = NoOpTracker.instance;
                baseTracker = NoOpTracker.instance;
            }
        } else {
            // An activity that is not a BaseActivity2 yields null, which the check below turns
            // into a NullPointerException.
            baseTracker = null;
        }
        Objects.requireNonNull(baseTracker, "Cannot return null from a non-@Nullable @Provides method");
        return baseTracker;
    }
}
