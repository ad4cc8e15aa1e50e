package com.dalveren.dalnezo.auth;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.sdk.util.SdkUtil;

/** Result of the exception page opened by the pre-check: its error ends the verify flow. */
public final class ExceptionPageListener implements ICallback<Object> {
    public final AuthManagerFlow flow;

    public ExceptionPageListener(AuthManagerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(Object data) {
        SdkUtil.logInfoPrefixed("AuthManager", "precheck exception page onSuccess");
    }

    @Override
    public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
        flow.callback.onError(errorCode, errorCodeBiz, message, debugMessage);
    }
}
