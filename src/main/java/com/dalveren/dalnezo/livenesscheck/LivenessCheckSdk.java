package com.dalveren.dalnezo.livenesscheck;

import android.content.Context;

import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig;
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback;

public final class LivenessCheckSdk {
    public Context context;
    public boolean initialized;
    public ILivenessCheckResultCallback callback;
    public APALivenessCheckSkipConfig skipConfig;

    /**
     * The holder class is loaded on first access to INSTANCE, so the single instance is created
     * lazily and only once.
     */
    public static final class SingletonHolder {
        public static final LivenessCheckSdk INSTANCE = new LivenessCheckSdk();
    }
}
