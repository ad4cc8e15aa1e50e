package com.dalnezo.spp.route;

import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.ixbevo.basesdk.plugin.route.BaseReactRoute;

/**
 * A plugin route that takes the route named [name] and opens the React Native page at [path]
 * (BaseReactRoute opens "rn/" + path).
 */
public class RouteConfig extends BaseReactRoute {
    public final String name;
    public final String path;

    public RouteConfig(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public RouteMatcher getPath() {
        return new PathRouteMatcher(name);
    }
}
