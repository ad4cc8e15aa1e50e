/*
 * Route matcher that accepts a route only when no user is logged in and the route's path equals
 * the configured path exactly, so a logged-in session never matches it.
 */
package com.dalveren.app.apprl.helpers;

import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;

public final class NotLoggedInPath extends PathRouteMatcher {
    @Override
    public final boolean matches(Route route) {
        return !SppAuthManager.getInstance().isLoggedIn() && this.path.equals(route.path);
    }

    public NotLoggedInPath(String path) {
        super(path);
    }
}
