/*
 * Base for routes that start their intent for a result, with each subclass choosing the request
 * code. That code also decides expectsResult, which is false only when the code is -1.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.sdk.util.SdkUtil;

public abstract class HijackedActivityRoute extends BaseRoute {
    public abstract int requestCode();

    @Override
    public final void navigate(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        Intent intent = createIntent(act, route, data, isPush);
        // A null intent or activity skips navigation silently. A failure to start is logged and
        // swallowed, not thrown to the caller.
        if (intent != null && act != null) {
            try {
                act.startActivityForResult(intent, this.requestCode());
            } catch (Exception e) {
                SdkUtil.logErrorPrefixedThrowable("HijackedActivityRoute", "doHijackedNavigation, error", e);
            }

        }
    }

    @Override
    public final boolean expectsResult() {
        return this.requestCode() != -1;
    }

}
