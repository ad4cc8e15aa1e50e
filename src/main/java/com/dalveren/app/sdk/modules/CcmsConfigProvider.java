/*
 * Adapts the app's ConfigManager to the SDK's CcmsService interface, passing each lookup's two key
 * strings and its default straight through in the same order.
 */
package com.dalveren.app.sdk.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.sdk.modules.app.ccms.CcmsService;

import org.jetbrains.annotations.NotNull;

public final class CcmsConfigProvider implements CcmsService {
    /**
     * Every lookup goes to the ConfigManager taken from the app component when this object is
     * created.
     */
    public final ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();

    @Override
    public final boolean getBooleanConfig(String str, @NotNull String str2, boolean z) {
        return this.configManager.getBoolean(str, str2, z);
    }

    @Override
    public final JsonObject getJsonConfig(String str, @NotNull String str2) {
        // Callers cannot supply a default for JSON lookups; null is passed as the manager's
        // fallback.
        return this.configManager.getJsonObject(str, str2, null);
    }

    @Override
    public final int getIntConfig(String str, @NotNull String str2, int i) {
        return this.configManager.getInt(str, str2, i);
    }

    @Override
    public final String getStringConfig(String str, @NotNull String str2, String str3) {
        return this.configManager.getString(str, str2, str3);
    }
}
