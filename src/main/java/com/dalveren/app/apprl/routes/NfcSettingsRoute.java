/*
 * Sends the "SYSTEM_NFC_SETTINGS" path to the system NFC settings screen using an action intent
 * with one added flag. The payload and the source route are ignored.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class NfcSettingsRoute extends HookedIntentRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("SYSTEM_NFC_SETTINGS");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    @NotNull
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        Intent intent = new Intent("android.settings.NFC_SETTINGS");
        // The single flag is added before the intent is returned.
        intent.addFlags(268435456);
        return intent;
    }
}
