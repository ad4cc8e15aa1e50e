/*
 * Catch-all route: AnyPathRouteMatcher accepts every path, and both intent methods delegate to
 * ReactFlow to build the intent for ReactActivity2. The plain createIntent passes
 * NavigationOptions.defaults(), while createIntentWithOptions forwards the caller's options.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.flow.ReactFlow;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.AnyPathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class ReactRoute extends BaseRoute {
    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean isNewTaskOrHijacked) {
        return ReactFlow.createIntent(activity, from, data, isNewTaskOrHijacked, NavigationOptions.defaults());
    }

    @Override
    public final Class<? extends Activity> getTargetClass() {
        return ReactActivity2.class;
    }

    @Override
    public final RouteMatcher getPath() {
        return new AnyPathRouteMatcher();
    }

    @Override
    public final Intent createIntentWithOptions(Activity activity, Route from, JsonObject data, boolean isNewTaskOrHijacked, NavigationOptions rlOptions) {
        // Only difference from createIntent: the caller's navigation options are used instead of
        // the defaults.
        return ReactFlow.createIntent(activity, from, data, isNewTaskOrHijacked, rlOptions);
    }
}
