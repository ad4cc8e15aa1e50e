/*
 * Turns three providers for stores and an addon into a permission handler for the per-user graph.
 * The module it holds is checked but adds nothing to the result.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.ui.permissions.PermissionHandler;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new PermissionHandler on every get() from the setting store, the permission request
 * store and the permission addon, each taken from its own provider.
 */
public final class PermissionManagerFactory implements Provider {
    /**
     * Supplies the permission request store, which goes second to the handler.
     */
    public final Provider<PermissionRequestStore> cacheStoreProvider;
    public final AppUserModule module;
    /**
     * Supplies the addon implementation, which goes last to the handler.
     */
    public final Provider<com.dalveren.addon.permissions.impl.PermissionManager> permissionsProvider;
    /**
     * Despite the field name, this supplies the setting store, which goes first to the handler.
     */
    public final Provider<SettingStore> userStoreProvider;

    /**
     * The providers come in the same order the handler takes its arguments: settings, requests,
     * addon.
     */
    public PermissionManagerFactory(AppUserModule appUserModule, Provider<SettingStore> provider, Provider<PermissionRequestStore> provider2, Provider<com.dalveren.addon.permissions.impl.PermissionManager> provider3) {
        this.module = appUserModule;
        this.userStoreProvider = provider;
        this.cacheStoreProvider = provider2;
        this.permissionsProvider = provider3;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        SettingStore settingStore = this.userStoreProvider.get();
        PermissionRequestStore permissionRequestStore = this.cacheStoreProvider.get();
        com.dalveren.addon.permissions.impl.PermissionManager permissionAddonImpl = this.permissionsProvider.get();
        // This runs after all three providers have been asked, so a null module still triggers
        // their work before the call fails.
        Objects.requireNonNull(appUserModule);
        return new PermissionHandler(settingStore, permissionRequestStore, permissionAddonImpl);
    }
}
