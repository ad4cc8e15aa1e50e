package com.dalveren.app.serviceimpl;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.Navigator;
import com.ixbevo.merge_common.services.NavigationService;

import org.jetbrains.annotations.NotNull;

/**
 * The navigation service of the shared modules, on the app's navigator: pages and URLs are both
 * route paths. An intent for a path opens the home screen, which then opens the path on top
 * (its "redirect" extra, "home?apprl=<path>").
 */
public final class NavigationServiceImpl implements NavigationService {

    @Override
    public final Intent getPageIntent(@NotNull String str) {
        Intent intent = new Intent(ShopeeApplication.getInstance(), HomeActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("redirect", com.ixbevo.activation.ActivateFlowManager.getInstance().buildHomeDeepLink(str));
        return intent;
    }

    @Override
    public final Intent getUrlIntent(String str) {
        return getPageIntent(str);
    }

    /** Home after a log-in: it follows the route saved before the log-in (ReactManager.pendingUrl), once. */
    @Override
    public final void openHome(@NotNull Activity activity) {
        String pendingRoute = com.dalveren.app.react.ReactManager.pendingUrl;
        com.dalveren.app.react.ReactManager.pendingUrl = null;
        Navigator.from(activity).goToHomeWithRoute(pendingRoute, null);
    }

    /** Home, with the page (when given) opened on top. */
    @Override
    public final void openPage(@NotNull Activity activity, String str) {
        Navigator.from(activity).goToHomeWithRoute(str, null);
    }

    /** The flag is not read: the navigator opens the page itself, with params as its data. */
    @Override
    public final void openPageWithParams(@NotNull Activity activity, @NotNull String str,
            @NotNull JsonObject params, boolean flag) {
        Navigator.from(activity).navigate(str, params);
    }

    @Override
    public final void openUrl(@NotNull Activity activity, @NotNull String str) {
        Navigator.from(activity).openUrl(str);
    }
}
