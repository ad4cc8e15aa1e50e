/*
 * Reads one boolean from the spp_apm-android-toggle config namespace through a given ConfigManager
 * and logs either the result or the failure.
 */
package com.dalveren.app.apm.toggle;

import helper.text.format.RequestPathBuilder;

import com.dalveren.app.util.ConfigManager;
import com.dalveren.luban.base.logger.LLog;

import org.jetbrains.annotations.NotNull;

public final class LuBanToggleDataConverter {
    @NotNull
    public static final LuBanToggleDataConverter INSTANCE = new LuBanToggleDataConverter();

    public static boolean readToggle(ConfigManager manager, String configKey, boolean defaultValue) {
        boolean convertedResult = false;
        try {
            boolean result = manager.getBoolean("spp_apm-android-toggle", configKey, defaultValue);
            LLog.INSTANCE.d("LuBanMgr_LuBanToggleDataConvert", "Get apm-android-toggle config for " + configKey + ", result: " + result);
            convertedResult = result;
        } catch (Throwable throwable) {
            LLog.INSTANCE.error("LuBanMgr_LuBanToggleDataConvert",
                    RequestPathBuilder.concat("Get apm-android-toggle config for ", configKey, " Exception,"), throwable);
        }
        return convertedResult;
    }
}
