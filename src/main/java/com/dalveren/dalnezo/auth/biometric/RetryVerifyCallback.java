/*
 * Handles the server reply to the first open request. Success, and every error except 102005, go
 * straight to the opener's callback. On 102005 it runs an extra verification through VerifyManager
 * and, if that succeeds, repeats the open request with the secure token the verification returns.
 */
package com.dalveren.dalnezo.auth.biometric;

import com.dalveren.dalnezo.auth.VerifyManager;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.dalveren.dalnezo.auth.biometric.model.param.OpenResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

import java.util.ArrayList;

/**
 * 本地校验成功回调
 *
 */
public final class RetryVerifyCallback implements BiometricCallback<OpenResult> {

    /**
     * Gives access to the user id, the public key string held in token, and the opener with its
     * openInfo, activity and callback.
     */
    public final BiometricVerifyCallback keyVerify;

    public RetryVerifyCallback(BiometricVerifyCallback keyVerify) {
        this.keyVerify = keyVerify;
    }

    @Override
    public void onSuccess(OpenResult data) {
        OpenBiometricCallback opener = this.keyVerify.opener;
        opener.callback.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
        // Only 102005 starts the extra verification. That verification asks for method 1 alone and
        // takes its scenario from openInfo.getScenarioWithDefault with the fixed fallback string.
        if (errorCode == 102005) {
            // 二次校验
            AuthAnalytics.trackBioResult(this.keyVerify.opener.openInfo.generateTrackData(), errorCode, message);

            VerifyInfo verifyInfo = new VerifyInfo();
            verifyInfo.scenario = this.keyVerify.opener.openInfo.getScenarioWithDefault("c3782f07-d72a-4f58-93d0-111ff20a38ad");
            verifyInfo.trackingData = this.keyVerify.opener.openInfo.trackingData;
            ArrayList<Integer> methods = new ArrayList<Integer>();
            methods.add(1);
            verifyInfo.authMethods = methods;

            VerifyManager.SingletonHolder.INSTANCE.verify(
                    this.keyVerify.opener.activity,
                    verifyInfo,
                    new ICallback<VerifyResult>() {
                        @Override
                        public void onSuccess(VerifyResult data) {
                            BiometricVerifyCallback verifyCallback = RetryVerifyCallback.this.keyVerify;
                            OpenBiometricCallback opener = verifyCallback.opener;
                            // The repeat request keeps the same user id, key and scenario but uses
                            // the new secureToken. Its reply goes to opener.callback directly, so
                            // a second 102005 reaches the caller instead of starting another
                            // verification.
                            opener.manager.core.openBiometric(
                                    verifyCallback.userId,
                                    data.secureToken,
                                    verifyCallback.token,
                                    opener.openInfo.scenario,
                                    opener.callback
                            );
                        }

                        @Override
                        public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
                            // A failed extra verification is passed to the caller with the codes
                            // and messages it produced.
                            RetryVerifyCallback.this.keyVerify.opener.callback.onError(errorCode, errorCodeBiz, message, debugMessage);
                        }
                    }
            );
        } else {
            this.keyVerify.opener.callback.onError(errorCode, errorCodeBiz, message, debugMessage);
        }
    }
}
