package com.dalveren.addons.ssplivenesschecksdk.proto;

import androidx.annotation.Keep;

import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig;

/**
 * The skip settings a React Native caller sends with startLivenessCheck, read from its JSON.
 */
@Keep
public class LivenessCheckSkipConfig implements APALivenessCheckSkipConfig {

    private boolean shouldSkipLivenessCheck;

    private String skipButtonName;

    @Override
    public boolean shouldSkipLivenessCheck() {
        return shouldSkipLivenessCheck;
    }

    @Override
    public String skipButtonName() {
        return skipButtonName;
    }
}
