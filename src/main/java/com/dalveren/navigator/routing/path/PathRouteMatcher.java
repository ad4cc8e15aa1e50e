/*
 * Treats a route as matching only when its path string equals the stored path exactly, case
 * included.
 */
package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

public class PathRouteMatcher implements RouteMatcher {

	public final String path;

	public PathRouteMatcher(String path) {
		this.path = path;
	}

	@Override
	public boolean matches(Route route) {
		// Only match by path.
		return path.equals(route.path);
	}

}
