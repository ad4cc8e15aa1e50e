/*
 * Builds a system card-emulation intent that asks the user to make this app's HceHostApduService
 * the default handler for the "payment" category. The payload and the source route are not read.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.nfc.hce.service.HceHostApduService;

import org.jetbrains.annotations.NotNull;

public final class HceDefaultPayRoute extends HookedIntentRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("SYSTEM_HCE_DEFAULT_PAY_SETTINGS");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    @NotNull
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        Intent intent = new Intent("android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT");
        intent.putExtra("category", "payment");
        // Falls back to the application context when activity is null, so the ComponentName can
        // still be resolved.
        Context context = activity == null ? ShopeeApplication.getInstance() : activity;
        ComponentName componentName = new ComponentName(context, HceHostApduService.class);
        // The component extra names the service that should become the default payment handler.
        intent.putExtra("component", componentName);
        return intent;
    }
}
