/*
 * Handles JavaScript-side failures with a dialog whose positive button restarts the app and whose
 * negative button opens IssueReportActivity with an ErrorReport built from the device, session and
 * current page. Both buttons also log custom event 9055, and only its last field tells them apart:
 * "0" for reporting, "2" for restart. clearEvent and removeEvent work on the map held by the
 * ChatbotEventStore singleton and delete a key from it.
 */
package com.dalveren.app.errorhandler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beeasy.renreren.R;
import com.dalveren.addon.commonerrorhandler.impl.ErrorDialogHandler;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.session.ApmSessionTracker;
import com.dalveren.app.react.modules.app.appmanager.AppManager;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.util.DeviceUtil;
import com.dalveren.livechat.chatcore.entity.UpLoadEventEntity;
import com.dalveren.luban.api.custom.CustomEvent;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class JsErrorHandler extends ErrorDialogHandler {

    @Override
    public final void clearEvent(String key) {
        // Any exception, including a ClassCastException when the shared data is not a HashMap, is
        // swallowed, so a failed removal is silent.
        try {
            HashMap events = (HashMap) ChatbotEventStore.getInstance().data;
            // Entries of another type make the cast fail and stay in place.
            UpLoadEventEntity event = (UpLoadEventEntity) events.get(key);
            events.remove(key);
        } catch (Exception e) {
        }
    }

    @Override
    public final void removeEvent(String key) {
        // Same steps as clearEvent: for a missing key get returns null, the cast of null passes,
        // and remove does nothing.
        try {
            HashMap events = (HashMap) ChatbotEventStore.getInstance().data;
            // Entries of another type make the cast fail and stay in place.
            UpLoadEventEntity event = (UpLoadEventEntity) events.get(key);
            events.remove(key);
        } catch (Exception e) {
        }
    }

    public final void reportIssue(@NotNull String errorCase) {

        // The foreground activity is needed only at the end, to build the Intent and start
        // IssueReportActivity.
        Activity activity = ShopeeApplication.getInstance().appComponent.activityTracker().getCurrentActivity();
        ErrorReport.ErrorReportBuilder builder = new ErrorReport.ErrorReportBuilder();
        builder.userId = SppAuthManager.getInstance().getUserId();
        builder.deviceId = AppManager.getDeviceId();
        // Throws NullPointerException when the session tracker holds no value, which stops the
        // report before any activity is started.
        Objects.requireNonNull((ApmSessionTracker) LuBanMgr.sessionTracker.getValue());
        Context context = AppContextHolder.context;
        String sessionId = null;
        SharedPreferences sharedPreferences;
        // The session id comes from the "apm_sg" preferences under "main_process_session_id";
        // without a context no preferences are read.
        if (context != null) {
            sharedPreferences = context.getSharedPreferences("apm_sg", 0);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            sessionId = sharedPreferences.getString("main_process_session_id", "");
        }
        // A missing key already yields the "" default, but a null context leaves sessionId null;
        // this line turns both cases into "".
        builder.sessionId = sessionId == null ? "" : sessionId;
        builder.appVersion = AppManager.getAppVersion();
        // The region is a fixed value here, not read from the device.
        builder.region = "TH";
        builder.deviceType = AppManager.getDeviceType();
        builder.availableMemory = AppManager.getAvailableMemory();
        boolean is32Bit;
        // If the 64-bit check throws any Throwable, the device is reported as 32-bit.
        try {
            is32Bit = !DeviceUtil.is64Bit();
        } catch (Throwable e) {
            is32Bit = true;
        }
        builder.is32Bit = is32Bit;
        builder.osType = 1;
        builder.currentTime = System.currentTimeMillis();
        builder.errorCase = errorCase;
        builder.subCategory = "";
        // The broken page is whatever page the tracker holds as current when the report is built.
        builder.brokenPageId = LuBanMgr.getPageTracker().get().getPageId();
        ErrorReport errorReport = new ErrorReport(builder);
        Intent intent = new Intent(activity, IssueReportActivity.class);
        // The report travels as a Serializable extra under the key "errorInfo".
        intent.putExtra("errorInfo", errorReport);
        activity.startActivity(intent);
    }

    @Override
    public final void showErrorDialog(@NotNull Activity activity) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title(activity.getResources().getString(R.string.label_loading_issue));
        builder.content = activity.getResources().getString(R.string.label_something_went_wrong);
        builder.positiveText = activity.getResources().getString(R.string.bt_reload_shopee);
        builder.cancelable = false;
        builder.autoDismiss = false;
        builder.callback = new MaterialDialog.DialogCallback() {
            @Override
            public final void onNegative(@NotNull MaterialDialog dialog) {
                // Opens the report screen first, then logs event 9055 with page id, page name, "JS
                // Crash", "" and code "0"; addField may return null, and a null at any step stops
                // the chain so nothing is reported.
                JsErrorHandler.this.reportIssue("js_crash");
                CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(9055);
                if (event != null) {
                    CustomEvent pageEvent = event.addField(LuBanMgr.getPageTracker().get().getPageId());
                    if (pageEvent != null) {
                        CustomEvent pageNameEvent = pageEvent.addField(LuBanMgr.getPageTracker().get().getPageName());
                        if (pageNameEvent != null) {
                            CustomEvent typeEvent = pageNameEvent.addField("JS Crash");
                            if (typeEvent != null) {
                                CustomEvent detailEvent = typeEvent.addField("");
                                if (detailEvent != null) {
                                    CustomEvent codeEvent = detailEvent.addField("0");
                                    if (codeEvent != null) {
                                        codeEvent.report();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public final void onPositive(@NotNull MaterialDialog dialog) {
                // Restart is requested before the event is logged; the event differs from
                // onNegative only in its last field, "2".
                ShopeeApplication.restartApp(false, null, null);
                CustomEvent event = LuBanMgr.getCustomTracker().getApi().newEvent(9055);
                if (event != null) {
                    CustomEvent pageEvent = event.addField(LuBanMgr.getPageTracker().get().getPageId());
                    if (pageEvent != null) {
                        CustomEvent pageNameEvent = pageEvent.addField(LuBanMgr.getPageTracker().get().getPageName());
                        if (pageNameEvent != null) {
                            CustomEvent typeEvent = pageNameEvent.addField("JS Crash");
                            if (typeEvent != null) {
                                CustomEvent detailEvent = typeEvent.addField("");
                                if (detailEvent != null) {
                                    CustomEvent codeEvent = detailEvent.addField("2");
                                    if (codeEvent != null) {
                                        codeEvent.report();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // On cancel the dialog is simply dismissed, with no event logged.
        builder.cancelListener = DialogInterface::dismiss;
        MaterialDialog dialog = new MaterialDialog(builder);
        dialog.show();
    }
}
