/*
 * Continues opening after the key pair step. An error ends the flow. A public key leads to a check
 * of the user id and then the system biometric prompt, whose result goes to a
 * BiometricVerifyCallback built from this instance. That callback later reads manager, callback,
 * openInfo and activity from these fields.
 */
package com.dalveren.dalnezo.auth.biometric;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt;
import com.dalveren.dalnezo.auth.biometric.core.system.BiometricSession;
import com.dalveren.dalnezo.auth.biometric.model.bean.BiometricOpenInfo;
import com.dalveren.dalnezo.auth.common.util.KeyStoreUtil;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

/**
 * 获取公钥成功回调
 *
 */
public final class OpenBiometricCallback implements ICallback<String> {
    public final BiometricManager manager;
    /**
     * Raw-typed callback that receives the end result of the open flow, whether it comes from this
     * class, BiometricVerifyCallback or RetryVerifyCallback.
     */
    public final BiometricCallback callback;
    public final Dialog dialog;
    public final BiometricOpenInfo openInfo;
    public final Activity activity;

    public OpenBiometricCallback(BiometricManager manager, BiometricCallback callback, Dialog dialog, BiometricOpenInfo openInfo, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.dialog = dialog;
        this.openInfo = openInfo;
        this.activity = activity;
    }

    /**
     * Whatever errorCode comes in, the caller sees 90002 as the first code; only the second code,
     * the message and the detail are passed through.
     */
    @Override
    public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
        AuthAnalytics.logWithCode("open_biometric", 205006, "create key pair fail", errorCode, message);

        if (null != dialog) {
            dialog.dismiss();
        }
        FlowRegistry.log(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：开通失败，公私钥错误，公钥为空");
        callback.onError(90002, errorCodeBiz, message, debugMessage);
    }

    /**
     * publicKeyKey is not checked here; it is only carried into BiometricVerifyCallback, where it
     * becomes the token.
     */
    @Override
    public void onSuccess(final String publicKeyKey) {
        FlowRegistry.log(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：需要本地校验");
        final String userId = manager.getUserId();
        if (TextUtils.isEmpty(userId)) {
            FlowRegistry.log(Log.WARN, "biometric_open", "生物识别 - 开通生物识别：开通失败，非法参数，user id为空");
            AuthAnalytics.logSimple("open_biometric", 205007, "uid is empty");
            // Removes the key that was created under the empty id, so none is left behind, before
            // 90001 is reported.
            KeyStoreUtil.deleteKey(userId);
            if (null != dialog) {
                dialog.dismiss();
            }
            callback.onError(
                    90001,
                    90001,
                    "user id is empty",
                    "user id is empty"
            );
            return;
        }


        AuthPrompt authPrompt = new AuthPrompt();
        authPrompt.mode = 2;
        // getBiometricType() calls prepare() again and logs the type each time it is read.
        authPrompt.biometricType = manager.getBiometricType();


        // Once the user id check has passed, the dialog is closed right before the system
        // prompt.
        if (null != dialog){
            dialog.dismiss();
        }

        AuthAnalytics.trackBioView(this.openInfo.generateTrackData());
        BiometricSession session = BiometricSession.getInstance();
        BiometricVerifyCallback verifyCallback = new BiometricVerifyCallback(OpenBiometricCallback.this, userId, publicKeyKey);
        // prepare() runs before session.authenticator is used, and the verify callback is stored
        // on the session before authenticate() is asked to show the prompt.
        session.prepare();
        session.callback = verifyCallback;
        session.authenticator.authenticate(
                activity,
                authPrompt,
                userId,
                verifyCallback
        );
    }
}
