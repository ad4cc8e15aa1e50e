/*
 * Backs the session-store contract with app-level sources: the token and user id come from
 * AppManager and the version from ReactManager. A new token is not stored; it is sent to the web
 * layer as an app_link_callback event.
 */
package com.dalveren.app.serviceimpl;

import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.web.WebRegister;
import com.ixbevo.merge_common.services.SessionStore;

import org.jetbrains.annotations.NotNull;

public final class WebLinkServiceImpl implements SessionStore {
    @Override
    public final void clearSession() {
    }

    @Override
    public final String getToken() {
        return AppManager.getToken();
    }

    @Override
    public final int getVersion() {
        Integer h = ReactManager.getInstance().getVersion();
        // A null version becomes 0, so an unknown version looks the same as version 0.
        return h == null ? 0 : h.intValue();
    }

    @Override
    public final String getUserId() {
        return AppManager.getUserId();
    }

    @Override
    public final void setToken(@NotNull String str) {
        WebRegister.sendEvent("app_link_callback", str);
    }

}
