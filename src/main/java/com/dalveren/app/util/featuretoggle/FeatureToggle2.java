/*
 * Reads boolean feature toggles from the spp_toggle-android namespace of the app's ConfigManager
 * and falls back to the caller's default.
 */
package com.dalveren.app.util.featuretoggle;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.util.ConfigManager;

import org.jetbrains.annotations.NotNull;

public final class FeatureToggle2 {

    public static final boolean isEnabled(@NotNull String toggleKey) {
        return isEnabledOrDefault(toggleKey, false);
    }

    public static final boolean isEnabledOrDefault(@NotNull String toggleKey, boolean z) {
        AppUserComponent component = ShopeeApplication.getInstance().appComponent;
        // If the app component or its ConfigManager is not available yet, the default is returned
        // without reading config; isEnabled always passes false as that default.
        ConfigManager configManager2 = component != null ? component.miscUtil() : null;
        return configManager2 != null ? configManager2.getBoolean("spp_toggle-android", toggleKey, z) : z;
    }
}
