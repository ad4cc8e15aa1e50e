/*
 * Route for the ME path that shows the me tab. Inside a HomeActivity it records the route URL on
 * that activity's current intent under AppRlHelper.defaultTag and switches the tab in place. From
 * any other activity it falls back to the inherited navigate, and createIntent supplies a
 * HomeActivity_ intent carrying redirect=me.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.AppRlHelper;
import com.dalveren.app.apprl.routes.base.IntentRoute;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class MeRoute extends IntentRoute {
    @Override
    public final void navigate(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        if (act instanceof HomeActivity) {
            Intent intent = act.getIntent();
            // getIntent can return null; the tag is then skipped, but the tab switch still
            // happens.
            if (intent != null) {
                intent.putExtra(AppRlHelper.defaultTag, route.url);
            }

            ((HomeActivity) act).openUrlInTab("me");
        } else {
            super.navigate(act, route, data, isPush, isPresent);
        }

    }

    @Override
    public final Intent createIntent(Activity act, Route route, JsonObject data, boolean isPush) {
        // The route data and URL are ignored here; the me tab is chosen only through the redirect
        // extra.
        Intent intent = new Intent(act, HomeActivity_.class);
        intent.setFlags(67108864);
        intent.putExtra("redirect", "me");
        return intent;
    }

    @Override
    public final Class<? extends Activity> getTargetClass() {
        return HomeActivity_.class;
    }

    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("ME");
    }

    @Override
    public final boolean expectsResult() {
        return true;
    }
}
