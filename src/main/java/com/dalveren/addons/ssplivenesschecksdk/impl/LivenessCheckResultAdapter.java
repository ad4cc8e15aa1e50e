/*
 * Turns liveness SDK results into the addon's response callback. A result code of 0 goes on as
 * success, with the success image list and the request id. Any other code goes on as a failure
 * with that code, an empty message and the request id. LC events are ignored, and results are
 * dropped when the callback is null.
 */
package com.dalveren.addons.ssplivenesschecksdk.impl;

import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckResponse;
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback;
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckLCEvent;
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput;

/**
 * Liveness Check Adapter
 */
public final class LivenessCheckResultAdapter implements ILivenessCheckResultCallback {

    public final LivenessCheckResponse.Callback callback;

    public LivenessCheckResultAdapter(LivenessCheckResponse.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(LivenessCheckOutput result) {
        if (callback == null) {
            return;
        }
        int resultCode = result.getResultCode();
        String requestId = result.getRequestId();
        if (resultCode == 0) {
            callback.onSuccess(result.getSuccessLCImages(), requestId);
        } else {
            callback.onFailed(resultCode, "", requestId);
        }
    }

    @Override
    public void onLCEvent(LivenessCheckLCEvent livenessCheckLCEvent) {
       //允许空实现
    }
}
