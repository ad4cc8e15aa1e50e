/*
 * Runs the verify flow once an is-opened check has answered. It receives that answer as an
 * ICallback and stops with an error when biometrics are not opened or no user id is known.
 * Otherwise it starts a local biometric prompt on the shared BiometricSession. The prompt's
 * outcome goes to LocalVerifyCallback, which holds this task and reads its manager, verifyInfo and
 * outer callback, so final results and errors reach the callback given to the constructor.
 */
package com.dalveren.dalnezo.auth.biometric;

import android.app.Activity;
import android.text.TextUtils;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.dalveren.dalnezo.auth.biometric.core.system.AuthPrompt;
import com.dalveren.dalnezo.auth.biometric.core.system.BiometricSession;
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class BiometricVerifyTask implements ICallback {
    public final Activity activity;
    public final BiometricManager biometricClient;
    public final ICallback callback;
    public final VerifyInfo verifyInfo;

    /**
     * Handles failure of the is-opened check itself: it is logged with event 200011, then
     * forwarded unchanged.
     */
    @Override
    public void onError(int code, int originalCode, String message, String detail) {
        AuthAnalytics.logWithCode("verify", 200011, "check biometric open fail", code, message);
        this.callback.onError(code, originalCode, message, detail);
    }

    public BiometricVerifyTask(BiometricManager biometricManager, ICallback iCallback, VerifyInfo verifyInfo, Activity activity) {
        this.biometricClient = biometricManager;
        this.callback = iCallback;
        this.verifyInfo = verifyInfo;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be an IsOpenedResult; any other type throws ClassCastException here.
        if (!((IsOpenedResult) result).isOpened) {
            AuthAnalytics.logSimple("verify", 200012, "check biometric not open");
            this.callback.onError(90002, 90002, "biometric not open.", "biometric not open.");
            return;
        }
        String userId = this.biometricClient.getUserId();
        if (TextUtils.isEmpty(userId)) {
            FlowRegistry.log(5, "biometric_verify", "生物识别 - 校验：校验失败，非法参数，user id为空");
            this.callback.onError(90001, 90001, "user id is empty", "user id is empty");
            return;
        }
        AuthAnalytics.trackBioView(this.verifyInfo.generateTrackData());
        BiometricManager biometricManager = this.biometricClient;
        AuthPrompt authPrompt = new AuthPrompt();
        authPrompt.type = 1;
        authPrompt.biometricType = biometricManager.getBiometricType();
        BiometricSession session = BiometricSession.getInstance();
        Activity currentActivity = this.activity;
        LocalVerifyCallback localVerifyCallback = new LocalVerifyCallback(this);
        // The session is one shared instance, so it is reset before this flow's callback is stored
        // and authenticate is called with that same callback.
        session.reset();
        session.callback = localVerifyCallback;
        session.authenticator.authenticate(currentActivity, authPrompt, userId, localVerifyCallback);
    }
}
