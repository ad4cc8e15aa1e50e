/*
 * On the ready callback, logs an info line and reports the login_via_phone_number event through
 * the AppsFlyerHelper singleton.
 */
package com.dalveren.app.serviceimpl;

import com.dalveren.app.util.appsFlyers.AppsFlyerHelper;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.merge_common.services.ReadyCallback;

public final class AppsFlyerServiceImpl implements ReadyCallback {

  @Override
  public final void onReady() {
    SdkUtil.logInfo("AppsFlyerTrackerImpl", "trackLoginEvent, eventName:login_via_phone_number");
    AppsFlyerHelper instance = AppsFlyerHelper.INSTANCE;
    instance.trackEvent("login_via_phone_number");
  }
}
