package com.dalveren.navigator.routing;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.path.RouteMatcher;

/**
 * A route of the app's navigation: which paths it takes (getPath), the page it opens
 * (getTargetClass) and how: by default the intent from createIntent is started, for a result when
 * the route expects one. Routes that navigate in another way override navigate.
 */
public abstract class BaseRoute {
    /** The request code of pages opened for a result, which the navigator hands back to the opener. */
    public static final int REQUEST_CODE = 1021;

    public abstract RouteMatcher getPath();

    /** The activity the route opens; null when it opens none itself. */
    public abstract Class getTargetClass();

    /** The intent that opens the route's page; null when the route starts no page by intent. */
    public Intent createIntent(Activity activity, Route route, JsonObject data, boolean isPush) {
        return null;
    }

    public Intent createIntentWithOptions(Activity activity, Route route, JsonObject data, boolean isPush,
            NavigationOptions options) {
        return createIntent(activity, route, data, isPush);
    }

    /**
     * Whether the route navigates by itself (navigate / navigateWithOptions) rather than by handing
     * the navigator the intent of createIntentWithOptions.
     */
    public boolean handlesNavigation() {
        return false;
    }

    /** Whether the opened page hands a result back to the page that opened it. */
    public boolean expectsResult() {
        return true;
    }

    public void navigate(Activity activity, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        Intent intent = createIntent(activity, route, data, isPush);
        if (intent != null && activity != null) {
            activity.startActivityForResult(intent, expectsResult() ? REQUEST_CODE : -1);
        }
    }

    /** As navigate; a request code given in options replaces the route's own. */
    public void navigateWithOptions(Activity activity, Route route, JsonObject data, boolean isPush, boolean isPresent,
            NavigationOptions options) {
        Intent intent = createIntentWithOptions(activity, route, data, isPush, options);
        if (intent != null && activity != null) {
            int requestCode = expectsResult() ? REQUEST_CODE : -1;
            if (options != null && options.requestCode >= 0) {
                requestCode = options.requestCode;
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Lets go of what the route holds between navigations; false when it holds nothing. */
    public boolean release() {
        return false;
    }
}
