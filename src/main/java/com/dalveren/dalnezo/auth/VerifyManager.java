package com.dalveren.dalnezo.auth;

import android.app.Activity;

import com.dalveren.dalnezo.auth.auth.core.AuthPreCheckCallback;
import com.dalveren.dalnezo.auth.auth.core.MainThreadCallback;
import com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckRequest;
import com.dalveren.dalnezo.auth.auth.model.param.AuthPreCheckResponse;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.dalveren.dalnezo.auth.biometric.BiometricManager;
import com.dalveren.dalnezo.auth.biometric.BiometricVerifyTask;
import com.dalveren.dalnezo.auth.biometric.model.bean.VerifyBioResult;
import com.dalveren.dalnezo.auth.password.PasswordCallback;
import com.dalveren.dalnezo.auth.password.model.param.VerifyPinResult;
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyPasswordDialogFragment;
import com.dalveren.dalnezo.common.util.ToastUtil;
import com.ixbevo.basesdk.network.NetworkClient;
import com.ixbevo.network.gateway.api.GatewayRequest;

/**
 * Verifies the user for a payment scenario. The server's pre-check first names the methods
 * usable now (AuthPreCheckCallback picks one or shows why none is). Biometric (auth method 2) is used when the caller
 * allows it; otherwise, and for PIN only (auth method 1), the PIN dialog is shown. Both answer
 * with a VerifyResult carrying the secure token.
 */
public final class VerifyManager {
    public static final int AUTH_METHOD_PIN = 1;
    public static final int AUTH_METHOD_BIOMETRIC = 2;

    public static final class SingletonHolder {
        public static final VerifyManager INSTANCE = new VerifyManager();
    }

    public final void verify(Activity activity, VerifyInfo info, final ICallback<VerifyResult> callback) {
        AuthManagerFlow flow = new AuthManagerFlow(this, activity, info, callback);
        AuthPreCheckRequest body = new AuthPreCheckRequest();
        body.scenario = info.scenario;
        GatewayRequest.Builder builder = new GatewayRequest.Builder();
        builder.path = "/user/v2/auth/precheck";
        builder.body = body;
        builder.responseType = AuthPreCheckResponse.class;
        builder.method = "POST";
        androidx.cardview.widget.a_2.j(activity);
        NetworkClient.getInstance().send(builder.build(),
                new MainThreadCallback(new AuthPreCheckCallback(flow.verifyBean, flow)));
    }

    /** Shows the verify error to the user and hands it to the caller. */
    public static void showVerifyError(VerifyManager manager, Activity activity, int errorCode, int errorCodeBiz,
            String message, String debugMessage, VerifyInfo info, ICallback<VerifyResult> callback) {
        if (activity != null && !activity.isFinishing()) {
            ToastUtil.showToast(activity, message);
        }
        callback.onError(errorCode, errorCodeBiz, message, debugMessage);
    }

    public final void verifyBiometric(Activity activity, VerifyInfo info, final ICallback<VerifyResult> callback) {
        if (info.authMethods != null && info.authMethods.contains(AUTH_METHOD_BIOMETRIC)) {
            BiometricManager manager = BiometricManager.Holder.INSTANCE;
            // The task checks that biometrics are opened, prompts, and has the server check the
            // signed timestamp.
            manager.checkOpened(new BiometricVerifyTask(manager, new ICallback<VerifyBioResult>() {
                @Override
                public void onSuccess(VerifyBioResult data) {
                    VerifyResult result = new VerifyResult();
                    result.secureToken = data.secureToken;
                    result.biometricToggleOn = true;
                    callback.onSuccess(result);
                }

                @Override
                public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
                    callback.onError(errorCode, errorCodeBiz, message, debugMessage);
                }
            }, info, activity));
            return;
        }
        verifyPin(activity, info, callback);
    }

    /** Shows the PIN dialog; its static callback is set right before each show. */
    public final void verifyPin(Activity activity, VerifyInfo info, final ICallback<VerifyResult> callback) {
        VerifyPasswordDialogFragment dialog = new VerifyPasswordDialogFragment();
        dialog.verifyInfo = info;
        VerifyPasswordDialogFragment.callback = new PasswordCallback<VerifyPinResult>() {
            @Override
            public void onSuccess(VerifyPinResult pinResult) {
                VerifyResult result = new VerifyResult();
                result.fromPinResult(pinResult);
                callback.onSuccess(result);
            }

            @Override
            public void onError(int errorCode, int remoteErrorCode, String message, String requestId) {
                callback.onError(errorCode, remoteErrorCode, message, requestId);
            }
        };
        dialog.show(activity.getFragmentManager(), "verify_pp");
    }
}
