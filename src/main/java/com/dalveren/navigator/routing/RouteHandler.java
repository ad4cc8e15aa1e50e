package com.dalveren.navigator.routing;

/**
 * A route that names the activity it opens through getActivityClass, as plugin routes do; the
 * rest (path, intent, navigation) is the BaseRoute's.
 */
public abstract class RouteHandler extends BaseRoute {
    /** The activity the route opens; null when it opens none itself. */
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Class getTargetClass() {
        return getActivityClass();
    }
}
