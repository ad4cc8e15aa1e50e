package com.ixbevo.basesdk.api.livenesscheck;

/** Whether the user may skip the liveness check, and the label of the skip button. */
public interface APALivenessCheckSkipConfig {
    boolean shouldSkipLivenessCheck();

    String skipButtonName();
}
