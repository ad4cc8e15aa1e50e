/*
 * Adapts the response callback to a ResultCallback. Both outcomes call resolve, never reject:
 * success wraps the image list and request id through BridgeResult2.success. Failure builds a
 * BridgeResult2 from the code and message as given, with a response that holds only the request
 * id.
 */
package com.dalveren.addons.ssplivenesschecksdk.react;

import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckResponse;
import com.dalveren.dalnezo.util.ResultCallback;

import java.util.List;

public final class PromiseLivenessCallback implements LivenessCheckResponse.Callback<List<String>> {
    public final ResultCallback callback;

    public PromiseLivenessCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<String> successLCImages, String requestId) {
        callback.resolve(BridgeResult2.success(LivenessCheckResponse.success(successLCImages, requestId)));
    }

    @Override
    public void onFailed(int code, String message, String requestId) {
        callback.resolve(new BridgeResult2<>(code, LivenessCheckResponse.fail(requestId), message));
    }
}
