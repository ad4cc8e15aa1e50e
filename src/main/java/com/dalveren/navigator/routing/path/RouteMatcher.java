package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Decides whether a route belongs to a handler or rule. */
public interface RouteMatcher {
    boolean matches(Route route);
}
