package com.ixbevo.basesdk.api.livenesscheck;

/** Receives the outcome of one liveness check run. */
public interface ILivenessCheckResultCallback {
    void onResult(LivenessCheckOutput result);

    void onLCEvent(LivenessCheckLCEvent event);
}
