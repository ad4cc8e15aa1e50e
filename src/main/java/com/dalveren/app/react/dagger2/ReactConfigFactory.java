/*
 * Creates a new ReactConfig on every get(). Before that it resolves both stores, null-checks the
 * holder and asks the SettingStore to refresh its settings.
 */
package com.dalveren.app.react.dagger2;

import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class ReactConfigFactory implements Provider {
    public final ReactModuleHolder component;
    public final Provider<SettingStore> userStore;
    public final Provider<SettingsStore> settingsStore;

    public ReactConfigFactory(ReactModuleHolder reactModuleHolder, Provider<SettingStore> userStore, Provider<SettingsStore> settingsStore) {
        this.component = reactModuleHolder;
        this.userStore = userStore;
        this.settingsStore = settingsStore;
    }

    @Override
    public final Object get() {
        ReactModuleHolder reactModuleHolder = this.component;
        SettingStore settingStore = this.userStore.get();
        SettingsStore settings = this.settingsStore.get();
        Objects.requireNonNull(reactModuleHolder);
        Object companion = ReactConfig.Companion;
        // The refresh runs before the config is constructed on each call, so it always comes ahead
        // of a new ReactConfig. The returned config is a fresh object and is never shared between
        // calls.
        settingStore.refreshSettings();
        return new ReactConfig();
    }
}
