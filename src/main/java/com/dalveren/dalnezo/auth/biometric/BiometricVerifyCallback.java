/*
 * Receives the result of the system biometric prompt started during opening. On failure it deletes
 * the user's new key and reports a cancel, lockout or raw error to the opener's callback. On
 * success it sends the user id, the opener's secure token and scenario, and the token field to the
 * server through the manager's BiometricClient, and RetryVerifyCallback handles the reply.
 */
package com.dalveren.dalnezo.auth.biometric;

import android.util.Log;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.biometric.core.BiometricClient;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthResultCallback;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult;
import com.dalveren.dalnezo.auth.common.util.KeyStoreUtil;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

import java.security.Signature;

/**
 * 签名成功回调
 *
 */
public final class BiometricVerifyCallback implements AuthResultCallback {
    /**
     * OpenBiometricCallback fills these fields: userId is the id the key was made under, and token
     * holds the public key string.
     */
    public final String userId;
    public final String token;
    public final OpenBiometricCallback opener;

    public BiometricVerifyCallback(OpenBiometricCallback opener, String userId, String token) {
        this.opener = opener;
        this.userId = userId;
        this.token = token;
    }

    /**
     * The key is deleted before any mapping, so every prompt failure leaves no key and a later
     * checkOpened reports not opened. Codes 90008 and 90009 both reach the caller as 90008 with
     * the cancel message; for example, 90009 arrives as 90008, 90008. 90010 and 90012 keep their
     * codes with fixed messages, and any other code passes through with the prompt's own message
     * in both text slots.
     */
    @Override
    public void onError(int errorCode, String errMsg) {
        AuthAnalytics.logWithCode("open_biometric", 205008, "verify biometric fail", errorCode, errMsg);

        KeyStoreUtil.deleteKey(userId);
        switch (errorCode) {
            case 90008:
                FlowRegistry.log(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：用户取消校验");
                this.opener.callback.onError(
                        90008,
                        90008,
                        "[Biometry] User cancel verifying",
                        "[Biometry] User cancel verifying"
                );
                break;
            case 90009:
                FlowRegistry.log(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：用户选择稍后再开通");
                this.opener.callback.onError(
                        90008,
                        90008,
                        "[Biometry] User cancel verifying",
                        "[Biometry] User cancel verifying"
                );
                break;
            case 90010:
                FlowRegistry.log(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：用户校验次数过都被锁");
                this.opener.callback.onError(
                        90010,
                        90010,
                        "[Biometry] lockout",
                        "[Biometry] lockout"
                );
                break;
            case 90012:
                FlowRegistry.log(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：传感器被永久锁定");
                this.opener.callback.onError(
                        90012,
                        90012,
                        "[Biometry] lockout permanent",
                        "[Biometry] lockout permanent"
                );
                break;
            default:
                FlowRegistry.log(
                        Log.INFO,
                        "biometric_open",
                        String.format("生物识别 - 开通生物识别：本地校验错误，error code: %d, error msg: %s", errorCode, errMsg)
                );
                this.opener.callback.onError(errorCode, errorCode, errMsg, errMsg);
                break;
        }
    }

    /**
     * The Signature passed in is not used here; the server call sends the public key string held
     * in token. The reply goes to a new RetryVerifyCallback tied to this instance, so a retry can
     * still reach userId, token and the opener.
     */
    @Override
    public void onSuccess(Signature signature) {
        FlowRegistry.log(Log.INFO, "biometric_open", "生物识别 - 开通生物识别：本地校验成功");

        BiometricCallback<OpenResult> stepCallback = new RetryVerifyCallback(BiometricVerifyCallback.this);
        BiometricClient core = this.opener.manager.core;
        core.openBiometric(
                userId,
                this.opener.openInfo.secureToken,
                token,
                this.opener.openInfo.scenario,
                stepCallback
        );
    }
}
