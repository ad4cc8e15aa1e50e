/*
 * Builds the intent that brings HomeActivity_ forward on a chosen tab. The tab comes from the
 * tabapprl field of the route data: rn/ and then n/ are stripped, and the rest is converted by
 * TabController.toTabKey. A blank or unreadable value falls back to defaultTabId, and the full
 * route data also travels along as a JSON string.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.IntentRoute;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.tabcontroller.TabController;
import com.dalveren.app.web.protocol.MainPageRouteData;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class MainPageRoute extends IntentRoute {

    /**
     * Tab id used when the data names no tab. It is a mutable static, so createIntent reads
     * whatever value was last assigned to it.
     */
    @NotNull
    public static String defaultTabId = "";

    @NotNull
    public static String pendingTabId = "";

    @NotNull
    @Override
    public final Intent createIntent(Activity act, Route route, JsonObject data, boolean isPush) {
        String tabPath = null;
        try {
            // The prefixes are removed in order, so rn/home, n/home and rn/n/home all become home.
            // Any exception while reading or stripping leaves tabPath null, which selects
            // defaultTabId.
            tabPath = StringsKt.removePrefix(StringsKt.removePrefix(JsonSerializer.gson.fromJson(data, MainPageRouteData.class).getTabapprl(), "rn/"), "n/");
        } catch (Exception ex) {
        }
        String tabId = (tabPath == null || StringsKt.isBlank(tabPath)) ? defaultTabId : TabController.Companion.toTabKey(tabPath);
        // A null data object sends a null appRLPushParams extra.
        String pushParams = (data != null) ? data.toString() : null;
        Intent intent = new Intent(act, HomeActivity_.class);
        intent.setFlags(603979776);
        intent.putExtra("tabId", tabId);
        intent.putExtra("appRLPushParams", pushParams);
        return intent;
    }

    @NotNull
    @Override
    public final Class<HomeActivity_> getTargetClass() {
        return HomeActivity_.class;
    }

    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("MAIN_PAGE");
    }
}
