/*
 * Route matched by HOME_REDIRECT_ROUTE. Only when the current activity is a HomeActivity does it
 * open the tab named by the path string in the data; from any other activity it does nothing, and
 * it names no target class.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class HomeRedirectRoute extends BaseRoute {
    @Override
    public final void navigate(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        if (act instanceof HomeActivity) {
            String path = null;
            JsonElement pathElement;
            if (data != null) {
                // A null data object or a missing path key leaves path null, and that null is
                // still passed to openUrlInTab. getAsString throws when path holds a JSON object
                // or a JSON null.
                pathElement = data.get("path");
                if (pathElement != null) {
                    path = pathElement.getAsString();
                }
            }

            ((HomeActivity) act).openUrlInTab(path);
        }

    }

    @Override
    public final Class<? extends Activity> getTargetClass() {
        return null;
    }

    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("HOME_REDIRECT_ROUTE");
    }

    @Override
    public final boolean expectsResult() {
        return true;
    }
}
