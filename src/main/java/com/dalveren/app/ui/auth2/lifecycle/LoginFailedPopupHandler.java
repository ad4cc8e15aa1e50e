/*
 * Handles the two buttons of the login-failed popup. Both record a click with the stored
 * popParams. The positive button then clears the auth state. The negative button clears the proxy
 * state and, if AuthLifecycleHandler still holds a live current activity, opens a simple web page
 * at the contact-support URL, titled with the community-rule string and flagged to log out after
 * finishing.
 */
package com.dalveren.app.ui.auth2.lifecycle;

import android.app.Activity;

import com.beeasy.renreren.R;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.Navigator;
import com.ixbevo.merge_common.utils.ContactSupport;

import java.lang.ref.Reference;

public final class LoginFailedPopupHandler implements DialogHelper.DialogCallback {
  @Override
  public final void onNegative() {
    final String DEFAULT_EVENT_NAME = "login_failed_popup";
    final String DEFAULT_TAG = "learn_more";
    TrackingHelper.trackClick(DEFAULT_EVENT_NAME, DEFAULT_TAG, this.popParams);
    AuthLifecycleHandler.INSTANCE.clearProxyState();
    Reference activityRef = AuthLifecycleHandler.currentActivity;
    // The activity is held through a Reference; if the reference is null or already cleared, no
    // page opens, but the click is still tracked and the proxy state still cleared.
    if (activityRef != null) {
      Activity activity = (Activity)activityRef.get();
      if (activity != null) {
        ShopeeApplication.getInstance().appComponent.reactAppDataStore();
        Navigator navigator = ShopeeApplication.getInstance().appComponent.navigator();
        FeatureToggle2.isEnabledOrDefault("android_use_aa_navigator_phase_3", false);
        NavbarMessage message = new NavbarMessage();
        message.setTitle(androidx.appcompat.g.S(R.string.sp_community_rule));
        JsonObject params = new JsonObject();
        // The navbar goes in as a JSON string of the NavbarMessage, not as a nested object, beside
        // the url and a boolean logoutAfterFinish.
        params.addProperty("navbar", WebRegister.gson.toJson(message));
        params.addProperty("url", ContactSupport.fetchContactInfo().getUrl());
        params.addProperty("logoutAfterFinish", true);
        navigator.navigate(activity, NavigationUtils.pathOf(SimpleWebPageActivity_.class), params);
      }
    }
  }

  @Override
  public final void onPositive() {
    TrackingHelper.trackClick("login_failed_popup", "learn_more", this.popParams);
    AuthLifecycleHandler.INSTANCE.clearAuthState();
  }

  public final JsonObject popParams;

  public LoginFailedPopupHandler(JsonObject popParams) {
    this.popParams = popParams;
  }
}
