/*
 * Provides three objects by providerIndex, reading the untyped module and dependency provider as
 * the types each index needs. Index 0 wraps an application-info provider in a new
 * ApplicationAddon. Index 1 builds the server-config store over the application object's
 * "serverConfig" preferences and a time-sync helper. Any other index builds a disk manager from
 * the React config's disk settings.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ServerConfigStore;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceConfigDiskProvider implements Provider {
    public final int providerIndex;
    public final Provider dependencyProvider;
    public final Object module;

    @Override
    public final Object get() {
        int i = this.providerIndex;
        if (i == 0) {
            AppComponent appModule = (AppComponent) this.module;
            com.dalveren.addon.application.proto.ApplicationInfoProvider applicationInfoProvider = (com.dalveren.addon.application.proto.ApplicationInfoProvider) this.dependencyProvider.get();
            Objects.requireNonNull(appModule);
            return new com.dalveren.addon.application.ApplicationAddon(applicationInfoProvider);
        } else if (i != 1) {
            com.dalveren.app.react.dagger2.ReactModuleHolder reactModuleHolder = (com.dalveren.app.react.dagger2.ReactModuleHolder) this.module;
            com.dalveren.app.react.config.ReactConfig reactConfig = (com.dalveren.app.react.config.ReactConfig) this.dependencyProvider.get();
            Objects.requireNonNull(reactModuleHolder);
            return new com.dalveren.app.react.modules.app.diskmanager.DiskManager(reactConfig.getDiskConfig());
        } else {
            AppComponent appModule = (AppComponent) this.module;
            // Mode 0 opens the "serverConfig" preferences file as private to the app.
            ServerConfigStore serverConfigStore = new ServerConfigStore(appModule.retrofitBuilder.getSharedPreferences("serverConfig", 0), (com.dalveren.app.util.TimeSyncUtil) this.dependencyProvider.get());
            // checkDownload runs before the store is returned, so every caller receives a store
            // that has already run it; each get also builds a new store over the same preferences
            // file.
            serverConfigStore.checkDownload();
            return serverConfigStore;
        }
    }

    public ServiceConfigDiskProvider(Object module, Provider dependencyProvider, int providerIndex) {
        this.providerIndex = providerIndex;
        this.module = module;
        this.dependencyProvider = dependencyProvider;
    }
}
