/*
 * Builds a JSON config for the "/n/WEB_CAPTCHA_POPUP" route and navigates to it from the given
 * activity, then logs a section impression. A launcher is created with an auth scene, and its
 * navigator is taken from the application component once, at construction. The static method takes
 * the launcher explicitly and reads both of those fields from it.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.Navigator;
import com.ixbevo.merge_common.services.AuthScene;

import org.jetbrains.annotations.NotNull;

public final class CaptchaPopupLauncher {
    @NotNull
    public final AuthScene scene;
    public final Navigator navigator;

    public CaptchaPopupLauncher(@NotNull AuthScene scene) {
        this.scene = scene;
        this.navigator = ShopeeApplication.getInstance().appComponent.navigator();
    }

    // Opens the web captcha popup and logs its impression
    public static void openCaptchaPopup(CaptchaPopupLauncher launcher, Activity activity) {
        JsonObject config = new JsonObject();
        config.addProperty("appKey", "YOUR_CAPTCHA_APP_KEY");
        // The scene's value tells the popup which auth scene the captcha belongs to.
        config.addProperty("scene", launcher.scene.getValue());
        config.addProperty("isUseEventBus", Boolean.TRUE);
        // Only activities that extend BaseActivity2 can report a page type; for any other
        // activity, an empty string is sent.
        if (activity instanceof BaseActivity2) {
            config.addProperty("sourcePageType", ((BaseActivity2) activity).getPageType());
        } else {
            config.addProperty("sourcePageType", "");
        }

        launcher.navigator.navigate(activity, NavigationUtils.fromUrl("/n/WEB_CAPTCHA_POPUP"), config);

        // The impression is logged only when the activity has a tracking context. It uses the same
        // section name as the popup bridge handler's tracking.
        BaseTracker tracker = TrackingHelper.getTrackContext2(activity);
        if (tracker != null) {
            tracker.logSectionImpression("captchar_verification_popup");
        }
    }
}
