/*
 * Starts the connect step for the partner app. When the app is installed, it is opened through a
 * deep link carrying an authorization route and a callback URI for this app. When the app is
 * missing, or cannot be opened, the download dialog handled by DownloadPopupCallback is shown. The
 * singleton holds no state, so each call depends only on its arguments.
 */
package com.dalveren.app.ui.auth2.flow.spp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beeasy.renreren.R;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.HeaderConstants;
import com.dalveren.app.util.StringUtil;
import com.dalveren.sdk.util.JsonUtils;
import com.ixbevo.merge_common.services.PaymentLauncher;
import com.ixbevo.merge_common.utils.EnvUtils;

import org.jetbrains.annotations.NotNull;

public final class SppConnectLauncher {
    @NotNull
    public static final SppConnectLauncher INSTANCE = new SppConnectLauncher();

    public void connectWithShopee(@NotNull Activity activity, boolean showGuideIfMissing, int titleRes, int textRes, int downloadButtonRes, int mobileLoginButtonRes, @NotNull PaymentLauncher.LauncherCallback launcherCallback) {
        if (!StringUtil.isAppInstalled(activity.getApplicationContext(), HeaderConstants.SHOPEE_PACKAGE_NAME)) {
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-connectWithShopee Shopee APP Not Installed.", null, 6);
            // With the guide disabled, a missing app ends the launch at once through onFinish.
            if (showGuideIfMissing) {
                showDownloadGuide(activity, titleRes, textRes, downloadButtonRes, mobileLoginButtonRes, launcherCallback);
            } else {
                launcherCallback.onFinish();
            }
        } else {
            // The callback URI is built from this app's deep link scheme resource and a fixed
            // authority, and becomes the redirect target inside the route.
            String uri = new Uri.Builder().scheme(activity.getResources().getString(R.string.deep_link_schema)).authority("shopee-login-callback").build().toString();
            // The callback URI is encoded once as a query value and then the whole route is
            // encoded again, so it sits twice-encoded inside the apprl parameter; the scopes are
            // the default scope set serialized as JSON.
            String appRl = Uri.encode("/rn/AUTH_AUTHORIZATION?app_id=shopeepay&display_name=ShopeePay&redirect_url=" + Uri.encode(uri) + "&scopes=" + JsonUtils.toJson(HeaderConstants.AuthScopes.DEFAULT));
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("shopeeth://home?apprl=" + appRl));
                activity.startActivity(intent);
                FlowTracker.recordFlowEvent("login", "shopee_login", null);
            } catch (Exception e) {
                SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-connectWithShopee startActivity failed.", null, 6);
                showDownloadGuide(activity, titleRes, textRes, downloadButtonRes, mobileLoginButtonRes, launcherCallback);
            }
        }
    }

    public void showDownloadGuide(Activity activity, int titleRes, int textRes, int downloadButtonRes, int mobileLoginButtonRes, PaymentLauncher.LauncherCallback launcherCallback) {
        BaseTracker tracker = TrackingHelper.getTrackContext2(activity);
        FlowTracker.recordFlowEvent("login", "guide_install_shopee", null);
        // A new DownloadPopupCallback handles the dialog's buttons, sharing the tracker found here
        // and the caller's launcher callback.
        DialogHelper.showDialog(activity, 0, titleRes, textRes, mobileLoginButtonRes, downloadButtonRes, true, new DownloadPopupCallback(tracker, activity, launcherCallback));
        // Same region rule as the click logs: in the region a fresh tracker is used only when none
        // was found, and elsewhere only a found tracker logs the impression.
        if (EnvUtils.isMyRegion()) {
            if (tracker == null) {
                new BaseTracker("shopee_pay_login").logSectionImpression("download_shopee_app_popup");
            }
        } else if (tracker != null) {
            tracker.logSectionImpression("download_shopee_app_popup");
        }
    }
}
