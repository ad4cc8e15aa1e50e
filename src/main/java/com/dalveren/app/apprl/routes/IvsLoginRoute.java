/*
 * Parses the payload into IvsLoginData with the shared gson instance and copies its login method,
 * token and flow number into extras for the IVS login proxy activity. getTargetClass returns null
 * because the intent names the activity directly.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_;
import com.dalveren.app.util.JsonDataParser;
import com.dalveren.app.web.protocol.IvsLoginData;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

public final class IvsLoginRoute extends BaseRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("IVS_LOGIN");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        IvsLoginData ivsLoginData = JsonDataParser.parse(JsonSerializer.gson, data, IvsLoginData.class);
        // When parsing yields null, no intent is created.
        if (ivsLoginData == null) {
            return null;
        }
        int i = IvsLoginProxyActivity_.DEFAULT_VALUE;

        Intent intent = new Intent(activity, IvsLoginProxyActivity_.class);
        // The three values are copied exactly as the parsed object returns them, including nulls.
        intent.putExtra("loginMethod", ivsLoginData.getLoginMethod());
        intent.putExtra("ivsToken", ivsLoginData.getIvsToken());
        intent.putExtra("ivsFlowNo", ivsLoginData.getIvsFlowNo());
        return intent;
    }
}
