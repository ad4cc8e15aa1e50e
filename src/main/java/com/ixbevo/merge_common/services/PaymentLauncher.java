/*
 * launch takes an activity, a home flag and a LauncherCallback that reports completion through
 * onFinish.
 */
package com.ixbevo.merge_common.services;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface PaymentLauncher {

    public interface LauncherCallback {
        void onFinish();
    }

    void launch(@NotNull Activity activity, boolean isLaunchHome, @NotNull LauncherCallback callback);
}
