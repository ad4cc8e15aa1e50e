/*
 * Turns a captcha route request into a captcha popup. The JSON route data is read into
 * CaptchaParams, and its scene and app key become query parameters on a fixed popup URL. That URL,
 * an event-bus flag and the source page type are then passed as intent data to the navigator,
 * which targets WebCaptchaPopupActivity. When the caller is a WebViewActivity it is switched to
 * popup mode first, and the navigation is logged afterwards.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.base.IntentRoute;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.ui.auth2.captcha.WebCaptchaPopupActivity;
import com.dalveren.app.ui.webview.WebViewActivity;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class WebCaptchaRoute extends IntentRoute {
    @Override
    public final void navigate(Activity act, Route route, JsonObject data, boolean isPush, boolean isPresent) {
        // The __mobile__=1 parameter is always present. The optional ones below are appended after
        // it only when non-null, so with scene "login" and no app key the query becomes
        // ?__mobile__=1&scene=login.
        Uri.Builder url = Uri.parse("https://market.example/verify/captcha/popup").buildUpon().appendQueryParameter("__mobile__", "1");
        CaptchaParams captcha = JsonSerializer.gson.fromJson(data, CaptchaParams.class);
        String scene = captcha.getScene();
        if (scene != null) {
            url.appendQueryParameter("scene", scene);
        }

        String appKey = captcha.getAppKey();
        if (appKey != null) {
            url.appendQueryParameter("app_key", appKey);
        }

        JsonObject intentData = new JsonObject();
        intentData.addProperty("url", url.build().toString());
        // Gson leaves a missing isUseEventBus key as null, which is sent here as false.
        intentData.addProperty("IS_USE_EVENT_BUS", captcha.getUseEventBus() == null ? false : captcha.getUseEventBus());
        String sourcePageType = captcha.getSourcePageType();
        // A missing sourcePageType is sent as an empty string, so the key is always present in the
        // intent data.
        intentData.addProperty("sourcePageType", sourcePageType == null ? "" : sourcePageType);

        WebViewActivity webViewActivity = null;
        if (act instanceof WebViewActivity) {
            webViewActivity = (WebViewActivity) act;
        }

        // Popup mode is set before navigate is called; any other activity type is left untouched.
        if (webViewActivity != null) {
            webViewActivity.setPopupMode(true);
        }

        ShopeeApplication.getInstance().appComponent.navigator().navigate(act, NavigationUtils.pathOf(WebCaptchaPopupActivity.class), intentData);
        SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-WebCaptcha doHijackedNavigation data=" + intentData, null, 6);
    }

    @NotNull
    @Override
    public final Class<? extends Activity> getTargetClass() {
        return WebCaptchaPopupActivity.class;
    }

    @NotNull
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("WEB_CAPTCHA_POPUP");
    }

    @Override
    public final boolean expectsResult() {
        return true;
    }

    /**
     * Gson target for the route data. Every field is a String or a boxed Boolean, so each one
     * stays null when its key is absent, and navigate turns those nulls into omitted parameters or
     * defaults.
     */
    public static final class CaptchaParams {
        @SerializedName("scene")
        private String scene;
        @SerializedName("appKey")
        private String appKey;
        @SerializedName("isUseEventBus")
        private Boolean isUseEventBus;
        @SerializedName("sourcePageType")
        private String sourcePageType;


        public final String getAppKey() {
            return this.appKey;
        }

        public final String getScene() {
            return this.scene;
        }

        public final String getSourcePageType() {
            return this.sourcePageType;
        }

        public final Boolean getUseEventBus() {
            return this.isUseEventBus;
        }
    }
}
