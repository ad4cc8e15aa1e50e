package com.dalveren.navigator.routing;

/** The route name of a navigation url: its path, without query or fragment. */
public final class RoutePath {
    public final String routeName;

    public RoutePath(String url) {
        this.routeName = new Route(url).path;
    }
}
