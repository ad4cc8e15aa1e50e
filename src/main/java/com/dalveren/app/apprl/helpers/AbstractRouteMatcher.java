package com.dalveren.app.apprl.helpers;

import com.dalveren.navigator.routing.path.RouteMatcher;

/** Base of the app's path rules; each rule decides in matches(route). */
public abstract class AbstractRouteMatcher implements RouteMatcher {
}
