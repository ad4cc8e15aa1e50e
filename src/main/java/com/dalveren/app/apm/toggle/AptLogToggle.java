/*
 * Reads a boolean apt-log switch for a given key from the spp_apm-android-toggle config namespace
 * of the current user component. It returns false whenever the component, its ConfigManager or the
 * read is unavailable.
 */
package com.dalveren.app.apm.toggle;

import helper.text.format.RequestPathBuilder;

import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.luban.base.logger.LLog;

import org.jetbrains.annotations.NotNull;

public final class AptLogToggle {
    @NotNull
    public static final AptLogToggle INSTANCE = new AptLogToggle();

    public final boolean isAptLogEnabled(String configKey) {
        AppUserComponent appUserComponent = ShopeeApplication.getInstance().appComponent;
        boolean enabled = false;
        // With no user component yet, it logs an error and reports the switch as off.
        if (appUserComponent == null) {
            LLog.INSTANCE.error("LuBanMgr_AptLogToggle", "Get apt toggle failed because userComponent is null");
            return false;
        }
        ConfigManager miscUtil = appUserComponent.miscUtil();
        if (miscUtil != null) {
            try {
                boolean result = miscUtil.getBoolean("spp_apm-android-toggle", configKey, false);
                LLog.INSTANCE.d("LuBanMgr_AptLogToggle", "Get apt-log toggle for " + configKey + ", result: " + result);
                enabled = result;
            } catch (Throwable throwable) {
                LLog.INSTANCE.error("LuBanMgr_AptLogToggle",
                        RequestPathBuilder.concat("Get apt-log toggle for ", configKey, " Exception,"), throwable);
            }
        }
        return enabled;
    }
}
