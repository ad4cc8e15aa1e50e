/*
 * Finishes a failed page refresh on the main thread, where RefreshCallback posts it. It logs the
 * error, clears the view model's ready flag and forwards the error.
 */
package com.dalveren.app.dynamic.activity.viewmodel;

import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class RefreshErrorTask implements Runnable {
    public final int errorCode;
    public final String errorMsg;
    public final String errorData;
    public final DynamicViewModel viewModel;
    public final GatewayCallback errorCallback;

    public RefreshErrorTask(int errorCode, String errorMsg, String errorData,
                            DynamicViewModel viewModel, GatewayCallback errorCallback) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.errorData = errorData;
        this.viewModel = viewModel;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        SdkUtil.logDebugService("DynamicBaseActivity", "[refreshPageData] onError errorCode: " + errorCode + ", errorMsg: " + errorMsg + ", errorData: " + errorData);
        // ready is cleared before the callback runs, so code that reacts to the error already sees
        // the view model as not ready. A null callback only skips the forwarding.
        viewModel.ready = false;
        GatewayCallback callback = this.errorCallback;
        if (callback != null) {
            callback.onError(errorCode, errorMsg, errorData);
        }
    }
}
