package com.dalveren.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.NavigationUtils;

/**
 * The page navigation of one activity: opens app pages by their route path ("n/NAME", "rn/...",
 * web URLs) through the app's router, goes back to the home screen on a tab, and opens the store
 * page to rate the app.
 */
public class Navigator {
    private static final Gson GSON = new Gson();

    public final Activity activity;
    /** Whether web pages go through the router (true) or are started directly by their callers. */
    public boolean routeWebPages;
    /** Whether the activity is in a page transition (AppRedirector builds its jump options by it). */
    public boolean inTransition;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public static Navigator from(Activity activity) {
        return new Navigator(activity);
    }

    private static com.dalveren.navigator.Navigator router() {
        return ShopeeApplication.getInstance().dataComponent.navigator();
    }

    /** Opens the page at the route path, with the data (any object, as JSON) as its arguments. */
    public void navigate(String path, Object data) {
        JsonObject json = new JsonObject();
        if (data != null) {
            JsonElement tree = GSON.toJsonTree(data);
            if (tree.isJsonObject()) {
                json = tree.getAsJsonObject();
            }
        }
        router().navigate(activity, NavigationUtils.fromUrl(path), json);
    }

    /** Opens the app's first page, the home screen on its current tab: where a page that names no route goes. */
    public void navigate() {
        goToHome(null);
    }

    /**
     * Opens the buyer notification folder of the action type, as the folder itself opens (from
     * home, the action box on it); an unknown type opens nothing.
     */
    public void openFolder(int actionType) {
        com.dalveren.app.ui.actionbox2.notifolder.NotifFolder folder =
                com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils.findByType(actionType);
        if (folder != null) {
            activity.startActivity(folder.createActivityIntent(activity));
        }
    }

    /** Opens the URL in the app's web page. */
    public void openUrl(String url) {
        openWebPage(url, null);
    }

    /** Opens the URL in the app's web page with the navigation bar described by navbar, if any. */
    public void openWebPage(String url, Object navbar) {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        if (navbar != null) {
            data.add("navbar", GSON.toJsonTree(navbar));
        }
        router().navigate(activity, NavigationUtils.fromUrl(url), data);
    }

    /** Opens the cookie policy page. */
    public void showCookiePolicy() {
        openUrl(AppConstants.cookiePolicyUrl);
    }

    /** Opens the help center. */
    public void openHelpCenter() {
        openUrl(AppConstants.helpCenterUrl);
    }

    /** Leaves the page as the Back key does. */
    public void goBack() {
        activity.onBackPressed();
    }

    /**
     * Opens the sign-up screen, telling it where the sign-up was started from (fromSource, when
     * given); clearTop first closes the screens above an open sign-up screen.
     */
    public void openSignUp(boolean clearTop, String fromSource) {
        Intent intent = new Intent(activity, com.dalveren.app.ui.auth2.signup2.SignUpActivity_.class);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (fromSource != null) {
            intent.putExtra("fromSource", fromSource);
        }
        activity.startActivity(intent);
    }

    /** Brings the home screen to the front on the tab (the current one when tabId is empty). */
    public void goToHome(String tabId) {
        Intent intent = new Intent(activity, HomeActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (tabId != null && !tabId.isEmpty()) {
            intent.putExtra("tabId", tabId);
        }
        activity.startActivity(intent);
    }

    /** Brings the home screen to the front on the tab; home follows the route (a redirect) as its saved one. */
    public void goToHomeWithRoute(String route, String tabId) {
        if (route != null && !route.isEmpty()) {
            com.dalveren.app.ui.home.handler.RedirectHandler.pendingRedirect = route;
        }
        goToHome(tabId);
    }

    /** Opens the app's page in the store app, or in the browser when no store app is there. */
    public void openRating(Context context) {
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!(context instanceof Activity)) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (!(context instanceof Activity)) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(web);
        }
    }
}
