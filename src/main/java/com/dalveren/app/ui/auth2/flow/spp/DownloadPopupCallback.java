/*
 * Handles the two buttons of the app download dialog. The negative action logs a click, records a
 * flow event and ends the launch through the payment launcher callback. The positive action logs a
 * click and tries to open the store page for the package in HeaderConstants. Both actions pick
 * their tracker by the same region rule. Only the negative path calls onFinish.
 */
package com.dalveren.app.ui.auth2.flow.spp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.util.HeaderConstants;
import com.dalveren.app.util.StringUtil;
import com.ixbevo.merge_common.services.PaymentLauncher;
import com.ixbevo.merge_common.utils.EnvUtils;

import java.util.regex.Pattern;

public final class DownloadPopupCallback implements DialogHelper.DialogCallback {
    public final Activity activity;
    public final PaymentLauncher.LauncherCallback callback;
    /**
     * May be null; when it is, the region check decides whether a fresh tracker under the login
     * page name is used instead.
     */
    public final BaseTracker tracker;

    @Override // com.dalveren.app.ui.dialog.DialogHelper.DialogCallback
    public void onNegative() {
        // In the region branch a fresh tracker is built only when none was passed, so a passed
        // tracker logs nothing there; elsewhere a missing tracker skips the click log entirely.
        if (EnvUtils.isMyRegion()) {
            if (this.tracker == null) {
                new BaseTracker("shopee_pay_login").logClick("login_with_mobile_number", "download_shopee_app_popup");
            }
        } else {
            BaseTracker baseTracker = this.tracker;
            if (baseTracker != null) {
                baseTracker.logClick("login_with_mobile_number", "download_shopee_app_popup");
            }
        }
        FlowTracker.recordFlowEvent("login", "sms_login", null);
        // Dereferenced without a check, so the callback must be non-null; this is the only place
        // the dialog ends the launch.
        this.callback.onFinish();
    }

    @Override // com.dalveren.app.ui.dialog.DialogHelper.DialogCallback
    public void onPositive() {
        if (EnvUtils.isMyRegion()) {
            if (this.tracker == null) {
                new BaseTracker("shopee_pay_login").logClick("download_shopee_app", "download_shopee_app_popup");
            }
        } else {
            BaseTracker baseTracker = this.tracker;
            if (baseTracker != null) {
                baseTracker.logClick("download_shopee_app", "download_shopee_app_popup");
            }
        }
        FlowTracker.recordFlowEvent("login", "click_dowload_shopee", null);
        Activity activity = this.activity;
        String packageName = HeaderConstants.SHOPEE_PACKAGE_NAME;
        // Reads StringUtil's static state before the store is opened
        Pattern pattern = StringUtil.PATTERN;
        // Set to 1 by whichever startActivity succeeds; stays 0 when the activity is null, the
        // package name is empty, or neither intent finds a handler.
        int opened = 0;
        if (activity != null && !TextUtils.isEmpty(packageName)) {
            try {
                // The market scheme is tried first; if no app handles it, the same package is
                // retried as an https store URL that a browser can open.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                opened = 1;
            } catch (ActivityNotFoundException e) {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    opened = 1;
                } catch (ActivityNotFoundException e2) {
                    AppLogger.w("gotoPlayStore failed! no activity to open the play store url.");
                }
            }
        } else {
            AppLogger.w("gotoPlayStore failed! activity==null or appPackageName is empty.");
        }
        // The toast is the only sign of failure shown to the user, and onFinish is not called on
        // this path either way.
        if (opened == 0) {
            ToastManager.INSTANCE.show(R.string.sp_error_message_no_app_store);
        }
    }

    public DownloadPopupCallback(BaseTracker baseTracker, Activity activity, PaymentLauncher.LauncherCallback callback) {
        this.tracker = baseTracker;
        this.activity = activity;
        this.callback = callback;
    }
}
