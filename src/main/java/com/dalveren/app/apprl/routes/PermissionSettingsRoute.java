/*
 * Serves the parent's app-details settings intent under the "SYSTEM_PERMISSION_SETTINGS" path by
 * overriding both getPath and the systemSettingsPath hook.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class PermissionSettingsRoute extends AppSettingsRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("SYSTEM_PERMISSION_SETTINGS");
    }

    @Override
    @NotNull
    public final PathRouteMatcher systemSettingsPath() {
        return new PathRouteMatcher("SYSTEM_PERMISSION_SETTINGS");
    }
}
