/*
 * Opens the dynamic scanner activity for the pay code scanner path. The companion's page id goes
 * into the "pageId" extra, and the whole payload, serialized to a JSON string, goes into "params".
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.dynamic.activity.DynamicScannerActivity;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.ixbevo.basesdk.util.JsonUtil;

public final class PayCodeScannerRoute extends BaseRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("SHOPEEPAY_CODE_SCANNER_VIEW");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        // Without an activity no intent is built, since the explicit Intent needs a context.
        if (activity == null) {
            return null;
        }
        DynamicScannerActivity.Companion companion = DynamicScannerActivity.Companion;

        String params = JsonUtil.toJsonString(data);
        Intent intent = new Intent(activity, DynamicScannerActivity.class);
        intent.putExtra("pageId", companion.getPageId());
        // The "params" extra is omitted when serialization returns null.
        if (params != null) {
            intent.putExtra("params", params);
        }
        return intent;
    }
}
