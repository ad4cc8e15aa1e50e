/*
 * Route hook that starts an already built intent after tagging it with the route URL under
 * AppRlHelper.defaultTag. It starts for a result with code 1021 unless shouldFinish is set; in
 * that case it adds a flag and does a plain start.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.apprl.helpers.AppRlHelper;
import com.dalveren.commonbase.apprl.routes.base.RouteHook;
import com.dalveren.navigator.routing.Route;

public final class ApprlIntentRoute implements RouteHook {
    @Override
    public final void handle(Activity currActivity, Route route, boolean shouldFinish, Intent intent) {
        // A null intent makes the hook do nothing.
        if (intent != null) {
            intent.putExtra(AppRlHelper.defaultTag, route.url);
            if (!shouldFinish) {
                currActivity.startActivityForResult(intent, 1021);
            } else {
                intent.addFlags(33554432);
                currActivity.startActivity(intent);
            }
        }

    }

    @Override
    public final void reset() {
    }
}
