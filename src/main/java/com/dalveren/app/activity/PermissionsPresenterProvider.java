/*
 * Provider paired with a second provider, with kind choosing the result. Kind 0, made by of, takes
 * a NetworkEventBus and returns an AlertBar built on it. Any other kind takes a PermissionAddon
 * and returns a FileDownloaderWrapper around a LoginResultCallback built from that addon. module
 * is cast to ActivityModule or AppUserModule to match and is only null-checked.
 */
package com.dalveren.app.activity;

import com.renreren.login.ui.activity.LoginResultCallback;
import com.dalveren.addon.permissions.PermissionAddon;
import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.appuser.FileDownloaderWrapper;
import com.dalveren.app.ui.common.AlertBar;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Objects;

import javax.inject.Provider;

public final class PermissionsPresenterProvider implements Provider {
    public final int kind;
    public final Object module;
    public final Provider provider;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                ActivityModule activityModule = (ActivityModule) this.module;
                // The paired provider is read before the module null check, so its get runs even
                // when the module is null.
                NetworkEventBus networkEventBus = (NetworkEventBus) this.provider.get();
                Objects.requireNonNull(activityModule);
                return new AlertBar(networkEventBus);
            default:
                AppUserModule appUserModule = (AppUserModule) this.module;
                PermissionAddon permissionAddon = (PermissionAddon) this.provider.get();
                Objects.requireNonNull(appUserModule);
                return new FileDownloaderWrapper(new LoginResultCallback(permissionAddon, 4));
        }
    }

    public PermissionsPresenterProvider(Object module, Provider provider, int kind) {
        this.kind = kind;
        this.module = module;
        this.provider = provider;
    }

    public static PermissionsPresenterProvider of(ActivityModule activityModule, Provider provider) {
        return new PermissionsPresenterProvider(activityModule, provider, 0);
    }
}
