package com.dalveren.navigator.routing.path;

import com.dalveren.navigator.routing.Route;

/** Takes the routes that are web addresses: an http or https URL. */
public class DefaultRouteMatcher implements RouteMatcher {
    @Override
    public boolean matches(Route route) {
        String url = route.url;
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
