/*
 * Web bridge handler that lets the page choose its orientation. A configure-page request whose
 * config has enableRotation equal to 1 lets the user rotate freely, and anything else locks the
 * activity to portrait.
 */
package com.dalveren.app.ui.auth2.spp.tocsdk.web.bridge;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dalveren.web.sdk.bridge.module.configurepage.ConfigurePageModule;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import org.jetbrains.annotations.NotNull;

public final class OrientationBridge extends ConfigurePageModule {

    @NotNull
    public final Activity activity;

    public OrientationBridge(@NotNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onBridgeCalled(ConfigurePageRequest request) {
        ConfigurePageRequest configurePageRequest = (ConfigurePageRequest) request;
        // Defaults to false, so a null request, a null config, or any enableRotation value other
        // than 1 (for example 0 or 2) gives portrait.
        boolean rotationEnabled = false;
        if (configurePageRequest != null) {
            ConfigurePageRequest.ConfigMessage config = configurePageRequest.getConfig();
            if (config != null && config.getEnableRotation() == 1) {
                rotationEnabled = true;
            }
        }

        if (rotationEnabled) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
