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

    /**
     * The intent that opens the route's page (its target class, with the data as the navigator
     * hands it on); null when the route names no page.
     */
    public Intent createIntent(Activity activity, Route route, JsonObject data, boolean isPush) {
        Class target = getTargetClass();
        if (activity == null || target == null) {
            return null;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtra("PUSH_DATA_KEY", data == null ? "{}" : data.toString());
        return intent;
    }

    public Intent createIntentWithOptions(Activity activity, Route route, JsonObject data, boolean isPush,
            NavigationOptions options) {
        return createIntent(activity, route, data, isPush);
    }

    /**
     * Whether the route navigates by itself (it overrides navigate) rather than by handing the
     * navigator the intent of createIntentWithOptions.
     */
    public boolean handlesNavigation() {
        try {
            return getClass().getMethod("navigate", Activity.class, Route.class, JsonObject.class, boolean.class,
                    boolean.class).getDeclaringClass() != BaseRoute.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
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

    /** A route that navigates by itself does so with the navigator's options as with none. */
    public void navigateWithOptions(Activity activity, Route route, JsonObject data, boolean isPush, boolean isPresent,
            NavigationOptions options) {
        navigate(activity, route, data, isPush, isPresent);
    }

    /** Lets go of what the route holds between navigations; false when it holds nothing. */
    public boolean release() {
        return false;
    }
}
