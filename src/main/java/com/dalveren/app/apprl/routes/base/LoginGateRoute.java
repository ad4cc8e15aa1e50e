/*
 * Hook that holds back a route while the user is logged out. It saves the route as a pending home
 * URL, opens login and returns true; when the user is logged in it returns false and does nothing.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.util.client.LoginIntentBuilder;
import com.dalveren.commonbase.apprl.routes.base.HookRoute;
import com.dalveren.navigator.routing.Route;

public final class LoginGateRoute implements HookRoute {
    @Override
    public final boolean handle(Activity act, Route route, JsonObject data, boolean isPresentRequest) {
        if (!SppAuthManager.getInstance().isLoggedIn()) {
            // Uri.encode escapes the slash as well, so a route.url of rn/cart is stored as
            // home?apprl=rn%2Fcart.
            ReactManager.pendingUrl = "home?apprl=" + Uri.encode(route.url);
            if (act != null) {
                act.startActivity(LoginIntentBuilder.INSTANCE.buildIntent(act, data));
            }

            // Returns true even when act is null and no login screen was started.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void release() {
    }
}
