/*
 * Opens the login activity for the "LOGIN_PAGE" path as a hijacked activity route with request
 * code 1. The payload is parsed into LoginPageData, and its switch-account user id, skip-close
 * flag, existing account and source are copied into extras. Parsing must succeed, and the region
 * API must expose a login core, before any intent is built.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.renreren.login.ui.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HijackedActivityRoute;
import com.dalveren.app.ui.auth2.login.LoginActivityIntentBuilder;
import com.dalveren.app.util.JsonDataParser;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.app.web.protocol.LoginPageData;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import java.io.Serializable;
import java.util.Objects;

public final class LoginPageRoute extends HijackedActivityRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("LOGIN_PAGE");
    }

    @Override
    public final int requestCode() {
        return 1;
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        LoginPageData loginPageData = JsonDataParser.parse(JsonSerializer.gson, data, LoginPageData.class);
        // An unparseable or null payload produces no intent.
        if (loginPageData == null) {
            return null;
        }
        // Throws NullPointerException when the region API has no login core; nothing here catches
        // it.
        Objects.requireNonNull(((SpaAuthBridge) RegionApiHolder.getApi()).getLoginCore());
        LoginActivityIntentBuilder intentBuilder = new LoginActivityIntentBuilder(activity, LoginActivity.class);
        intentBuilder.get().putExtra("initReloginMethod", (Serializable) null);
        // setFlags replaces any flags already on the builder's intent with this single value.
        intentBuilder.get().setFlags(67108864);
        Long switchAccountUserId = loginPageData.getSwitchAccountUserId();
        // The boxed Long and Boolean below are stored as-is, so a null field becomes a null extra.
        intentBuilder.get().putExtra("switchAccountUserId", switchAccountUserId);
        Boolean skipCloseOnLogin = loginPageData.getSkipCloseOnLogin();
        intentBuilder.get().putExtra("skipCloseOnLogin", skipCloseOnLogin);
        String existedAccount = loginPageData.getExistedAccount();
        intentBuilder.get().putExtra("existedAccount", existedAccount);
        String flowFromSource = loginPageData.getFlowFromSource();
        intentBuilder.get().putExtra("fromSource", flowFromSource);
        return intentBuilder.get();
    }
}
