package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Returns one of four objects by providerIndex: index 0 a new app manager, 1 a new performance
 * module, 2 the setting-config store's static instance, and any other index a new location-dialog
 * throttle. The owner changes role by index: it is an app component for 0 to 2, and a provider of
 * the setting-config store otherwise.
 */
public final class MiscServiceProvider implements Provider {
    public final int providerIndex;
    public final Object owner;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i == 0) {
            Objects.requireNonNull((AppComponent) this.owner);
            return new com.dalveren.app.react.modules.app.appmanager.AppManagerImpl();
        } else if (i == 1) {
            Objects.requireNonNull((AppComponent) this.owner);
            return new com.dalveren.addon.firebase_perf.impl.FirebasePerfModuleImpl();
        } else if (i != 2) {
            return new com.dalveren.app.util.LocationDialogThrottle((SettingConfigStore) ((Provider) this.owner).get());
        } else {
            AppComponent appModule = (AppComponent) this.owner;
            Objects.requireNonNull(appModule);
            SettingConfigStore instance = SettingConfigStore.getInstance();
            // Index 2 returns the static instance rather than a new one, and throws if getInstance
            // returns null.
            Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable @Provides method");
            return instance;
        }
    }

    public MiscServiceProvider(Object owner, int providerIndex) {
        this.providerIndex = providerIndex;
        this.owner = owner;
    }
}
