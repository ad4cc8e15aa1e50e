/*
 * Declares a liveness-check entry point that is initialized with a Context, reports readiness,
 * creates a view, and starts a check on an Activity.
 */
package com.ixbevo.basesdk.api.livenesscheck;

import android.app.Activity;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface LivenessCheckService {
    void init(@NotNull Context context);

    boolean isReady();

    LivenessCheckView createView(@NotNull Context context);

    void start(@NotNull Activity activity, @NotNull APALivenessCheckSkipConfig config, @NotNull ILivenessCheckResultCallback callback);
}
