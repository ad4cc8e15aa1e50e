/*
 * Handles the two buttons of a location-service prompt. Each button passes the user's choice to
 * the prompt callback and then builds a click tracking record with the stored data as payload,
 * using target type "settings" for positive and "ignore" for negative.
 */
package com.dalveren.app.util;

import com.dalveren.addon.location.impl.proto.PromptCallback;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.dialog.DialogHelper;

public final class LocationPromptCallback implements DialogHelper.DialogCallback {
    public final PromptCallback locationSettings;
    public final com.google.gson.JsonObject trackingData;

    public LocationPromptCallback(PromptCallback promptCallback, com.google.gson.JsonObject data) {
        this.locationSettings = promptCallback;
        this.trackingData = data;
    }

    @Override
    public final void onNegative() {
        // The result goes out before the tracking record is built, so the callback runs even if
        // building the record throws.
        this.locationSettings.onPromptResult(false);
        Info.InfoBuilder.Companion.builder().withOperation("click").withPageType("location_service_prompt_old").withTargetType("ignore").withData(this.trackingData).build();
    }

    @Override
    public final void onPositive() {
        this.locationSettings.onPromptResult(true);
        Info.InfoBuilder.Companion.builder().withOperation("click").withPageType("location_service_prompt_old").withTargetType("settings").withData(this.trackingData).build();
    }
}
