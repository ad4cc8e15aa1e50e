/*
 * Asks the app's feature toggle manager on each call whether a named feature is on, defaulting to
 * off.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class FeatureToggleChecker {
    public final boolean isFeatureEnabled(@NotNull String str) {
        return ShopeeApplication.getInstance().appComponent.featureToggleManager().isEnabled(str, Boolean.FALSE);
    }
}
