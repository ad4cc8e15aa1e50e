/*
 * Handles the gateway reply to an auth pre-check and picks the next verification step. On error it
 * maps the gateway code to a local error code, stores the message on the AuthVerifyBean and tracks
 * the failure. It then shows a set-up-PIN dialog, opens the exception page, or hands off to
 * VerifyManager.showVerifyError. On success it narrows the offered methods to those the caller's
 * VerifyInfo allows and starts biometric or PIN verification, or reports error 1 when none are
 * left. Both paths cast authFlow to AuthManagerFlow, so any other AuthFlow fails with
 * ClassCastException.
 */
package com.dalveren.dalnezo.auth.auth.core;

import android.app.Activity;
import android.text.TextUtils;

import com.beeasy.renreren.R;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.auth.VerifyManager;
import com.dalveren.dalnezo.auth.AuthManagerFlow;
import com.dalveren.dalnezo.auth.CancelDialogListener;
import com.dalveren.dalnezo.auth.ExceptionPageListener;
import com.dalveren.dalnezo.auth.SetUpPinListener;
import com.dalveren.dalnezo.auth.auth.AuthFlow;
import com.dalveren.dalnezo.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckResponse;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.common.AuthErrors;
import com.dalveren.dalnezo.auth.password.PasswordManager;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;
import com.dalveren.dalnezo.common.util.ResourceUtil;
import com.dalveren.ui.component.dialog.CustomDialog;
import com.ixbevo.basesdk.util.TrackingUtil;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.List;

public final class AuthPreCheckCallback implements GatewayCallback {
    /**
     * Receives errorMsg on failure and availableAuthMethods on success.
     */
    public final AuthVerifyBean verifyBean;
    public final AuthFlow authFlow;

    public AuthPreCheckCallback(final AuthVerifyBean verifyBean, AuthFlow authFlow) {
        this.verifyBean = verifyBean;
        this.authFlow = authFlow;
    }

    @Override
    public final void onError(int error, String str, String strAnalytics) {
        SdkUtil.logInfoPrefixed(
                "AuthCore",
                "[requestAuthPreCheck] error, code = "
                        + error
                        + ", errorMsg = "
                        + str);
        androidx.cardview.widget.a_2.h();
        int errorCode;
        // Maps gateway codes onto local codes: 100022 becomes 17, 102003 becomes 4, 102009 becomes
        // 5, 102010 and 102015 both become 6, and anything else becomes 1. Only 4 and 5 get their
        // own UI below, so 17, 6 and 1 all reach showVerifyError.
        switch (error) {
            case 100022:
                errorCode = 17;
                break;
            case 102003:
                errorCode = 4;
                break;
            case 102009:
                errorCode = 5;
                break;
            case 102010:
            case 102015:
                errorCode = 6;
                break;
            default:
                errorCode = 1;
                break;
        }
        verifyBean.errorMsg = str;
        AuthManagerFlow flow = (AuthManagerFlow) authFlow;
        // The mapped code is tracked as the result while the raw gateway code is tracked
        // separately, so both are recorded under the same scenario.
        TrackingUtil.trackResult("verify_pin", MetricFactory.Status.FAIL, null,
                String.valueOf(errorCode), null, flow.verifyInfo.scenario);
        TrackingUtil.trackErrorCode("verify_pin", error, null, flow.verifyInfo.scenario);
        if (errorCode == 4) {
            // PIN not set up yet: offer to set it up
            AuthAnalytics.logSimple("verify", 200004, "precheck - pin not set");
            CustomDialog.Builder dialog = new CustomDialog.Builder(flow.activity);
            dialog.layoutType = 1;
            dialog.title = ResourceUtil.getString(R.string.auth_service_title_pin_not_set_up);
            dialog.message = ResourceUtil.getString(R.string.auth_service_text_pin_not_set_up);
            dialog.cancelable = true;
            ICallback callback = flow.callback;
            // Cancel passes the raw gateway error rather than the mapped code, together with the
            // bean, to CancelDialogListener; the positive button hands the whole flow to
            // SetUpPinListener.
            dialog.setNegativeButton(R.string.auth_service_button_cancel_dialogue,
                    new CancelDialogListener(callback, error, verifyBean));
            dialog.setPositiveButton(ResourceUtil.getString(R.string.auth_service_button_set_up_pin),
                    new SetUpPinListener(flow));
            dialog.show();
        } else if (errorCode == 5) {
            // PIN temporarily disabled: show the exception page
            AuthAnalytics.logSimple("verify", 200005, "precheck - pin temporary disable");
            // The exception page gets exceptionType 2, the mapped code 5 and the server message as
            // its info.
            ExceptionBean bean = new ExceptionBean();
            bean.exceptionType = 2;
            bean.errorCode = errorCode;
            bean.info = verifyBean.errorMsg;
            String scenario = flow.verifyInfo.scenario;
            // The scenario is copied only when non-empty, so a null or empty scenario leaves the
            // bean's own value in place.
            if (!TextUtils.isEmpty(scenario)) {
                bean.scenario = scenario;
            }
            bean.updateVerifyButtons(flow.verifyInfo);
            PasswordManager.Holder.INSTANCE.toExceptionPage(flow.activity, bean, new ExceptionPageListener(flow));
        } else {
            AuthAnalytics.logWithCode("verify", 200006, "precheck - other error", errorCode, verifyBean.errorMsg);
            VerifyManager authManager = flow.authManager;
            Activity activity = flow.activity;
            String errorMsg = verifyBean.errorMsg;
            // The server message fills both message arguments, alongside the mapped code and the
            // raw gateway code.
            VerifyManager.showVerifyError(authManager, activity, errorCode, error, errorMsg, errorMsg,
                    flow.verifyInfo, flow.callback);
        }
    }

    @Override
    public final void onSuccess(Object response) {
        com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckResponse authPreCheckResponse = (com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckResponse) response;
        androidx.cardview.widget.a_2.h();
        // This assigns the response's own list, so the retainAll below also changes
        // authPreCheckResponse.auth_methods.
        verifyBean.availableAuthMethods = authPreCheckResponse.auth_methods;
        SdkUtil.logInfoPrefixed("AuthCore", "[requestAuthPreCheck] success, " + "AuthPreCheckResponse = " + authPreCheckResponse.auth_methods);
        AuthManagerFlow flow = (AuthManagerFlow) authFlow;
        List<Integer> availableAuthMethods = verifyBean.availableAuthMethods;
        // Example: the server offers [1, 2] and the caller allows [1]; retainAll leaves [1], so
        // PIN verification starts. If nothing overlaps, the list becomes empty.
        if (availableAuthMethods != null && !availableAuthMethods.isEmpty()) {
            // Only keep the methods the caller allows
            availableAuthMethods.retainAll(flow.verifyInfo.authMethods);
        }
        // Checked again because retainAll can empty a list that was non-empty above.
        if (availableAuthMethods != null && !availableAuthMethods.isEmpty()) {
            // Prefer biometric when available
            if (availableAuthMethods.contains(2)) {
                SdkUtil.logInfoPrefixed("AuthManager", "verify by biometric.");
                flow.startVerify(2);
            } else {
                SdkUtil.logInfoPrefixed("AuthManager", "verify by PIN.");
                flow.startVerify(1);
            }
        } else {
            AuthAnalytics.logSimple("verify", 200003, "precheck availableAuthMethods is empty");
            SdkUtil.logInfoPrefixed("AuthManager", "verifyFlow auth precheck availableAuthMethods is empty");
            TrackingUtil.trackResult("verify_pin", MetricFactory.Status.FAIL, null,
                    String.valueOf(1), null, flow.verifyInfo.scenario);
            // Reports local error 1 with its standard message, the same code the tracking call
            // above recorded.
            flow.callback.onError(1, 1, AuthErrors.message(1), flow.verifyBean.errorMsg);
        }
    }
}
