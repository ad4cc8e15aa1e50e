/*
 * Handles the "LOGIN" path only while the user is logged out and delegates the whole intent
 * construction to LoginIntentBuilder, passing the raw payload.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.NotLoggedInPath;
import com.dalveren.app.apprl.routes.base.IntentRoute;
import com.dalveren.app.util.client.LoginIntentBuilder;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class ClientRoute extends IntentRoute {
    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    @NotNull
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        return LoginIntentBuilder.INSTANCE.buildIntent(activity, data);
    }

    @Override
    public final RouteMatcher getPath() {
        // NotLoggedInPath makes this route match only for a logged-out session.
        return new NotLoggedInPath("LOGIN");
    }
}
