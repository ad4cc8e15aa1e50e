/*
 * Builds a PermissionHandler from a setting store, a permission request store and a permissions
 * addon. Each is pulled from its own provider on every get. ActivityComponentImpl wraps this
 * provider in DoubleCheck, so within one component that happens only once.
 */
package com.dalveren.app.activity;

import com.dalveren.addon.permissions.impl.PermissionManager;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.ui.permissions.PermissionHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class DialogPermissionsProvider implements Provider {
    public final ActivityModule module;
    public final Provider<SettingStore> userStoreProvider;
    /**
     * Supplies the PermissionRequestStore, which is passed as the handler's second argument.
     */
    public final Provider<PermissionRequestStore> settingsProvider;
    public final Provider<PermissionManager> permissionsProvider;

    public DialogPermissionsProvider(ActivityModule activityModule, Provider<SettingStore> userStoreProvider, Provider<PermissionRequestStore> settingsProvider, Provider<PermissionManager> permissionsProvider) {
        this.module = activityModule;
        this.userStoreProvider = userStoreProvider;
        this.settingsProvider = settingsProvider;
        this.permissionsProvider = permissionsProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        ActivityModule activityModule = this.module;
        SettingStore settingStore = this.userStoreProvider.get();
        PermissionRequestStore permissionRequestStore = this.settingsProvider.get();
        PermissionManager permissionAddon = this.permissionsProvider.get();
        // The module is only checked for null, after all three providers have already run. The
        // handler does not receive it.
        Objects.requireNonNull(activityModule);
        return new PermissionHandler(settingStore, permissionRequestStore, permissionAddon);
    }
}
