/*
 * Builds the tracking config from the setting config store, the data store and the user info held
 * by the module.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.TrackingConfig;

import javax.inject.Provider;

public final class TrackingFactory implements Provider {
    public final AppUserModule module;
    public final Provider<SettingConfigStore> settingProvider;
    public final Provider<DataStore> storeProvider;

    public TrackingFactory(AppUserModule appUserModule, Provider<SettingConfigStore> provider, Provider<DataStore> provider2) {
        this.module = appUserModule;
        this.settingProvider = provider;
        this.storeProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        SettingConfigStore settingConfigStore = this.settingProvider.get();
        DataStore dataStore = this.storeProvider.get();
        // Unlike the other factories here, this one does not null-check the module. A null module
        // instead fails with NullPointerException when its userInfo is read, after both providers
        // have run.
        return new TrackingConfig(settingConfigStore, appUserModule.userInfo, dataStore);
    }
}
