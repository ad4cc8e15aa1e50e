package com.dalveren.navigator.routing;

/** A route that a plugin provides to the app's navigator (RouteProvider.provideApprlRoutes). */
public abstract class AppRoute extends BaseRoute {
}
