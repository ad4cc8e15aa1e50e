/*
 * Redirects the camera path to the code scanner path. Instead of building an intent, navigate logs
 * the source and target paths, then hands the same route data to the application's navigator for
 * "/n/SHOPEEPAY_CODE_SCANNER_VIEW". getTargetClass returns null.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;
import com.dalveren.sdk.util.SdkUtil;

import outline.text.builder.StringBuilderFactory;

public final class CameraRedirectRoute extends BaseRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("@shopee-rn/shopeepay/SHOPEEPAY_CAMERA");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final void navigate(Activity context, Route from, JsonObject routeData, boolean mobileContext, boolean isNewTaskOrHijacked) {
        // Records the source route's path so the redirect can be traced in service logs.
        SdkUtil.logInfoService("TransferRoute", StringBuilderFactory.create("[doHijackedNavigation] navigate from source appRl: ").append(from.path).append(" to target appRl = ").append("/n/SHOPEEPAY_CODE_SCANNER_VIEW").toString());
        // routeData is forwarded unchanged; mobileContext and isNewTaskOrHijacked are not passed
        // on.
        ShopeeApplication.getInstance().appComponent.navigator().navigate(context, NavigationUtils.fromUrl("/n/SHOPEEPAY_CODE_SCANNER_VIEW"), routeData);
    }
}
