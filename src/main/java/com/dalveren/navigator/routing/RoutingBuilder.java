package com.dalveren.navigator.routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Gathers one provider's routes for RoutingRegistry. */
public class RoutingBuilder {
    private final List<BaseRoute> routes = new ArrayList<>();

    public RoutingBuilder add(BaseRoute route) {
        routes.add(route);
        return this;
    }

    public List<BaseRoute> getRoutes() {
        return Collections.unmodifiableList(routes);
    }
}
