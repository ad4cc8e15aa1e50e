/*
 * Opens ScannerActivity_ for the "SCANNER" path as a hijacked activity route with request code
 * 1002. The payload is not read.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HijackedActivityRoute;
import com.dalveren.app.ui.scanner.ScannerActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class ScannerRoute extends HijackedActivityRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("SCANNER");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final int requestCode() {
        return 1002;
    }

    @Override
    @NotNull
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        int i = ScannerActivity_.INIT_TRIGGER;

        return new Intent(activity, ScannerActivity_.class);
    }
}
