/*
 * Provider that builds one of three objects by kind: kind 0 an ActionRequiredDeleteCache, kind 1 a
 * ScreenAddonImpl, and any other kind an AuthenticationPackage around a fresh LoginAuthHandler.
 * Each get call makes a new object.
 */
package com.dalveren.app.application;

import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.screen.impl.ScreenAddonImpl;
import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.ui.auth.LoginAuthHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

public final class AuthProvider implements Provider {
    public final int kind;
    public final Object owner;

    public AuthProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        // Kinds 0 and 1 need an AppComponent owner and all other kinds an AppUserModule, because
        // the casts throw on any other type.
        if (kind != 0) {
            if (kind == 1) {
                Objects.requireNonNull((AppComponent) this.owner);
                return new ScreenAddonImpl();
            }
            UserInfo userInfo = ((AppUserModule) this.owner).userInfo;
            LoginAuthHandler loginAuthHandler = new LoginAuthHandler();
            return new AuthenticationPackage(loginAuthHandler);
        }
        Objects.requireNonNull((AppComponent) this.owner);
        return new ActionRequiredDeleteCache();
    }
}
