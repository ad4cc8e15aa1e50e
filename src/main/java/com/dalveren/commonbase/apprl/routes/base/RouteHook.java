package com.dalveren.commonbase.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.navigator.routing.Route;

/** Launches the intent a route built, from the current activity. */
public interface RouteHook {
    void handle(Activity currActivity, Route route, boolean shouldFinish, Intent intent);

    void reset();
}
