/*
 * Bridge module registered under the name "navigateAppRL" that lets a web page open an app route.
 * handle optionally turns on a navigation animation and then passes the route and its params to
 * the injected navigator. onActivityResult handles only request codes 1021 and 100. Results that
 * carry navigation-path or animation extras stop early; others go to the application's
 * activity-result handler. For 1021 it then also passes popData or PUSH_DATA_KEY data back to the
 * page through notifyNavigationResult.
 */
package com.dalveren.app.web.bridge.modules;

import com.dalveren.navigator.interfaces.Identifiable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.bridge.WebBridgeModule;
import com.dalveren.app.web.protocol.NavigateAppRL;
import com.dalveren.app.ui.webview.WebViewActivity;
import com.dalveren.navigator.JsonSerializer;

import javax.inject.Inject;

public final class NavigateAppRLModule extends WebBridgeModule {

    /**
     * Must be set before handle runs; if it is null, the call in handle throws, and eventListener
     * reports that as a failure with code -1.
     */
    @Inject
    public Navigator navigator;

    public NavigateAppRLModule(Context context) {
        super(context);
        // Runs after the superclass constructor has already added this module as an interceptor.
        bridgeComponent.registerModule(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1021 ||
                requestCode == 100) {
            // Errors while reading the extras, such as unmarshalling failures, are only logged,
            // and the result still goes on to the activity-result handler below.
            try {
                Parcelable navigationPath = null;
                if (data != null) {
                    navigationPath = data.getParcelableExtra("NAVIGATION_PATH_INTENT_KEY");
                }

                Parcelable extra = null;
                if (data != null) {
                    extra = data.getParcelableExtra("ANIMATION_INTENT_KEY");
                }

                // A result carrying either extra stops here and reaches neither the app handler
                // nor the page.
                if (navigationPath instanceof com.dalveren.navigator.NavigationPath ||
                        extra instanceof com.dalveren.sdk.modules.ui.navigator.options.AnimationOptions) {
                    return;
                }
            } catch (Throwable e) {
                AppLogger.logException(e);
            }

            ShopeeApplication.getInstance().appComponent.activityResultHandler()
                    .onActivityResult(activity, resultCode, data);

            // Request code 100 ends after the app handler; only 1021 sends data back to the page.
            if (requestCode == 1021) {
                if (activity instanceof Identifiable) {
                    return;
                }

                if (data == null) {
                    return;
                }

                // popData takes precedence over PUSH_DATA_KEY; when it is present the method
                // returns even if there is no webView to notify.
                String popData = data.getStringExtra("popData");
                if (popData != null) {
                    if (webView != null) {
                        webView.notifyNavigationResult(popData);
                    }
                    return;
                }

                if (webView == null) {
                    return;
                }
                // When PUSH_DATA_KEY is absent, the page receives JsonSerializer.defaultData.
                String message = JsonSerializer.defaultData;
                // If the extra exists but is not a String, getStringExtra returns null, and that
                // null is what the page is sent.
                if (data.hasExtra("PUSH_DATA_KEY")) {
                    message = data.getStringExtra("PUSH_DATA_KEY");

                }
                webView.notifyNavigationResult(message);
            }
        }
    }

    @Override
    public void handle(Object rawData) {
        // Without an activity the request is dropped and no reply is sent.
        if (activity == null) {
            return;
        }

        NavigateAppRL data = (NavigateAppRL) rawData;
        JsonObject option = data.getParams();
        if (option != null && activity instanceof WebViewActivity) {
            try {
                // A missing "__anim__" key makes get return null and throw here, and a non-numeric
                // value also throws; either way navigation continues. For example, {"__anim__":3}
                // applies the animation, while 2 leaves it off.
                int anim = option.get("__anim__").getAsInt();
                if (anim == 3) {
                    ((WebViewActivity) activity).applyNavigationAnimation(true);
                }
            } catch (Exception e) {
                // do nothing
            }
        }

        // option may be null here when the request had no params.
        navigator.navigate(data.getAppRL(), option);
    }

    @Override
    public String getBridgeName() {
        return "navigateAppRL";
    }
}
