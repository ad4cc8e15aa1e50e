/*
 * Holds the router and routing registry in public static fields that nothing in this class sets.
 */
package com.dalveren.app.application;

import com.dalveren.navigator.routing.RoutingRegistry;

public final class NavigatorHolder {
    public static com.dalveren.navigator.routing.Router navigatorRouter;
    public static RoutingRegistry routeTable;
}
