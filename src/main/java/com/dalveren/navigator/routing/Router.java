package com.dalveren.navigator.routing;

import java.util.ArrayList;
import java.util.List;

/** Finds the route that takes a navigation url: the first, in the given order, whose path matches. */
public class Router {
    private final List<BaseRoute> routes;

    public Router(List<? extends BaseRoute> routes) {
        this.routes = new ArrayList<>(routes);
    }

    /** The route for route's path, or null when none takes it. */
    public BaseRoute findHandler(Route route) {
        for (BaseRoute candidate : routes) {
            if (candidate.getPath().matches(route)) {
                return candidate;
            }
        }
        return null;
    }
}
