package com.dalveren.navigator.routing;

/**
 * A plugin route (an AppRoute) that names the activity it opens through getActivityClass; the
 * rest (path, intent, navigation) is the BaseRoute's.
 */
public abstract class RouteHandler extends AppRoute {
    /** The activity the route opens; null when it opens none itself. */
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Class getTargetClass() {
        return getActivityClass();
    }
}
