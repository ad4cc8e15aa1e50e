/*
 * Serves two bindings keyed by providerIndex, with an untyped dependencyProvider whose product
 * depends on the index. Index 0 reads it as the setting-config store and builds a new sampled
 * tracker. Any other index returns the component's existing networkComponent.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BiNetworkProvider implements Provider {
    public final int providerIndex;
    public final AppComponent appModule;
    public final Provider dependencyProvider;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i != 0) {
            AppComponent appModule = this.appModule;
            OkHttpClient okHttpClient = (OkHttpClient) this.dependencyProvider.get();
            com.dalveren.arch.network.NetworkServiceImpl networkComponent = appModule.networkComponent;
            // This branch hands back a shared field rather than a new object, and throws if that
            // field is still null.
            Objects.requireNonNull(networkComponent, "Cannot return null from a non-@Nullable @Provides method");
            return networkComponent;
        }
        AppComponent appModule = this.appModule;
        SettingConfigStore settingConfigStore = (SettingConfigStore) this.dependencyProvider.get();
        Objects.requireNonNull(appModule);
        // The enabled flag is read once at construction, but the sample rate comes through a
        // ConfigValueSupplier at index 0, which reads the store on every invoke.
        return new com.dalveren.addon.bitracker.impl.SampledTracker(settingConfigStore.biEnabled(), new ConfigValueSupplier(settingConfigStore, 0));
    }

    public BiNetworkProvider(AppComponent appModule, Provider dependencyProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.appModule = appModule;
        this.dependencyProvider = dependencyProvider;
    }
}
