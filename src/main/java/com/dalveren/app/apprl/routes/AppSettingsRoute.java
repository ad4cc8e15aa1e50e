/*
 * Opens the system application-details settings screen for a fixed package via an action intent.
 * getPath delegates to systemSettingsPath, which subclasses override so the same intent is served
 * under another path. getTargetClass returns null because the intent is addressed by action and
 * data rather than by a class.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public class AppSettingsRoute extends HookedIntentRoute {
    @Override
    public RouteMatcher getPath() {
        return systemSettingsPath();
    }

    /**
     * Overridable hook; PermissionSettingsRoute replaces it to register a different path.
     */
    @NotNull
    public PathRouteMatcher systemSettingsPath() {
        return new PathRouteMatcher("APP_SYSTEM_SETTINGS");
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            // The "package:" URI selects which app's detail page the settings screen shows.
            intent.setData(Uri.parse("package:com.beeasy.renreren"));
            // Three flags are OR-ed onto the intent here and on the next two lines.
            intent.addFlags(268435456);
            intent.addFlags(1073741824);
            intent.addFlags(8388608);
            return intent;
        } catch (Exception e) {
            // The exception is logged and no intent is returned.
            AppLogger.logException(e);
            return null;
        }
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }
}
