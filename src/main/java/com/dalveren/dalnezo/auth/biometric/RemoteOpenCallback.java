/*
 * Converts the server's biometric info reply into the IsOpenedResult that the
 * checkOpenedWithRemote caller expects, copying only isOpened and logging whether it is opened.
 */
package com.dalveren.dalnezo.auth.biometric;

import android.util.Log;

import logging.FlowRegistry;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.GetBiometricInfoResult;
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

public final class RemoteOpenCallback implements BiometricCallback<GetBiometricInfoResult> {
    public final ICallback callback;

    public RemoteOpenCallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * The answer comes only from the server's isOpened, even though the local check has already
     * passed.
     */
    @Override
    public void onSuccess(GetBiometricInfoResult data) {
        IsOpenedResult result = new IsOpenedResult();
        result.isOpened = data.isOpened;

        FlowRegistry.log(Log.INFO, "biometric_is_open", String.format("生物识别 - 是否已开通：后台请求成功，%s", (result.isOpened ? "开通" : "未开通")));
        callback.onSuccess(result);
    }

    /**
     * Any server failure reaches the caller with 90000 as the first code, while the second code,
     * message and detail are kept; the original first code goes only to analytics and the log.
     */
    @Override
    public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
        AuthAnalytics.logWithCode("is_biometric_open", 204004, "check remote open fail", errorCode, message);
        FlowRegistry.log(
                Log.WARN,
                "biometric_is_open",
                String.format("生物识别 - 是否已开通：未开通，后台请求失败，error code: %d, error msg: %s", errorCode, message)
        );

        callback.onError(90000, errorCodeBiz, message, debugMessage);
    }
}
