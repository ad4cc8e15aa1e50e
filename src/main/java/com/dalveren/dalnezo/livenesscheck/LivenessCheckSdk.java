package com.dalveren.dalnezo.livenesscheck;

import android.content.Context;

import com.ixbevo.basesdk.api.livenesscheck.APALivenessCheckSkipConfig;
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback;

public final class LivenessCheckSdk {
    public Context context;
    public boolean initialized;
    public ILivenessCheckResultCallback callback;
    public APALivenessCheckSkipConfig skipConfig;

    /** The one instance of the process, created when the class is first used. */
    public static final LivenessCheckSdk INSTANCE = new LivenessCheckSdk();
}
