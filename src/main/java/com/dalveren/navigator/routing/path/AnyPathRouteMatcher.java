package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Takes every route, whatever its path: for the handler asked last. */
public class AnyPathRouteMatcher implements RouteMatcher {
    @Override
    public boolean matches(Route route) {
        return true;
    }
}
