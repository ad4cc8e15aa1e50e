/*
 * Builds a new TCP client on every get from the setting-config store, the network store and the
 * network manager's shared instance. Both stores are fetched from their providers before the
 * component is null-checked, so a failing store provider throws before that check.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class TcpClientProvider implements Provider {
    public final AppComponent appModule;
    public final Provider<SettingConfigStore> settingConfigStoreProvider;
    public final Provider<com.dalveren.arch.network.store.NetworkStore> networkStoreProvider;

    public TcpClientProvider(AppComponent appModule, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<com.dalveren.arch.network.store.NetworkStore> networkStoreProvider) {
        this.appModule = appModule;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.networkStoreProvider = networkStoreProvider;
    }

    @Override
    public final Object get() {
        AppComponent appModule = this.appModule;
        SettingConfigStore settingConfigStore = this.settingConfigStoreProvider.get();
        com.dalveren.arch.network.store.NetworkStore networkStore = this.networkStoreProvider.get();
        Objects.requireNonNull(appModule);
        // The network manager is not injected; it is taken from its static getInstance on each
        // get.
        return new com.dalveren.app.util.tcp.TcpClient(settingConfigStore, networkStore, com.dalveren.app.network.NetworkManager.getInstance());
    }
}
