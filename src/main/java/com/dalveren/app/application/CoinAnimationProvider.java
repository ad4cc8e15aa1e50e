/*
 * Builds a new coin-animation addon on every get, around a helper object constructed from the
 * injected setting-config store.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class CoinAnimationProvider implements Provider {
    public final AppComponent appModule;
    public final Provider<SettingConfigStore> settingConfigStoreProvider;

    public CoinAnimationProvider(AppComponent appModule, Provider<SettingConfigStore> settingConfigStoreProvider) {
        this.appModule = appModule;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
    }

    @Override
    public final Object get() {
        AppComponent appModule = this.appModule;
        SettingConfigStore settingConfigStore = this.settingConfigStoreProvider.get();
        Objects.requireNonNull(appModule);
        // The store is fetched from its provider before the component null check, so a failing
        // store provider throws first.
        return new com.dalveren.addon.coinanimation.impl.CoinAnimationAddonImpl(new com.google.android.exoplayer2.z(settingConfigStore, 4));
    }
}
