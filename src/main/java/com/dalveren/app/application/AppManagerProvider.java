/*
 * Builds a new connection manager on every get from four dependencies, each fetched fresh from its
 * provider, so nothing is cached here. Before returning, it checks how long the server
 * configuration has gone unused and, when that is too long, rewrites its connection, file-server
 * and image-search upload addresses and stamps the current time as last used. The manager is
 * constructed before that check runs.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.arch.network.factory.ServerConfig;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

public final class AppManagerProvider implements Provider {
    public final AppComponent appModule;
    public final Provider<ServerConfigStore> serverConfigStoreProvider;
    public final Provider<com.dalveren.app.util.TimeSyncUtil> timeSyncUtilProvider;
    public final Provider<com.dalveren.arch.network.factory.RouteFactory> routeFactoryProvider;
    public final Provider<com.dalveren.arch.network.store.NetworkStore> networkStoreProvider;

    public AppManagerProvider(AppComponent appModule, Provider<ServerConfigStore> serverConfigStoreProvider, Provider<com.dalveren.app.util.TimeSyncUtil> timeSyncUtilProvider, Provider<com.dalveren.arch.network.factory.RouteFactory> routeFactoryProvider, Provider<com.dalveren.arch.network.store.NetworkStore> networkStoreProvider) {
        this.appModule = appModule;
        this.serverConfigStoreProvider = serverConfigStoreProvider;
        this.timeSyncUtilProvider = timeSyncUtilProvider;
        this.routeFactoryProvider = routeFactoryProvider;
        this.networkStoreProvider = networkStoreProvider;
    }

    @Override
    public final Object get() {
        AppComponent appModule = this.appModule;
        // The store is read through its ServerConfig view, which the time check and setters below
        // use.
        ServerConfig serverConfig = (ServerConfigStore) this.serverConfigStoreProvider.get();
        com.dalveren.app.util.TimeSyncUtil timeSyncUtil = this.timeSyncUtilProvider.get();
        com.dalveren.arch.network.factory.RouteFactory routeFactory = this.routeFactoryProvider.get();
        com.dalveren.arch.network.store.NetworkStore networkStore = this.networkStoreProvider.get();
        Objects.requireNonNull(appModule);
        List<String> domains = com.dalveren.app.util.HeaderConstants.domains;
        com.dalveren.app.manager.ConnectionManager connectionManager = new com.dalveren.app.manager.ConnectionManager(serverConfig, timeSyncUtil, routeFactory, networkStore);
        Objects.requireNonNull(timeSyncUtil);
        // Reset the server addresses once they have gone unused for more than three hours
        if (com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds() - serverConfig.getLastUsedTime() > 10800) {
            // The connection URL is cleared and both upload addresses get a fixed host and port.
            // For example, last used at 1000 s and now 11900 s gives 10900 > 10800, so the reset
            // runs; a gap of exactly 10800 does not, because the test is strict.
            serverConfig.setConnectionURL("");
            serverConfig.setFileServerURL("f.marketplace.example:18080");
            serverConfig.setImageSearchUploadServerURL("f.marketplace.example:18080");
            // Stamping the time again restarts the window, so any get within the next three hours
            // leaves the addresses alone.
            serverConfig.setLastUsedTime(com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds());
        }
        return connectionManager;
    }
}
