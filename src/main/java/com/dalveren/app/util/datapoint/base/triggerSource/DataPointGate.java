package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceInfoStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Store and config handles are resolved once from the app component at class load. The launch
 * triggers in this package read prefsStore from here.
 */
public final class DataPointGate {
    @NotNull
    public static final com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate INSTANCE = new com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate();
    @NotNull
    public static final DeviceInfoStore prefsStore;
    public static final UserInfo userInfo;
    public static final SettingConfigStore settingConfig2;
    public static final PermissionRequestStore settingConfig;

    static {
        prefsStore = ShopeeApplication.getInstance().appComponent.deviceInfoStore();
        userInfo = ShopeeApplication.getInstance().appComponent.userInfo();
        settingConfig2 = ShopeeApplication.getInstance().appComponent.settingConfigStore();
        settingConfig = ShopeeApplication.getInstance().appComponent.permissionRequestStore();
    }

    public static final boolean isDataPointEnabled() {
        boolean dataPointOn;
        boolean enabled = false;
        UserInfo userInfo2 = userInfo;
        SettingConfigStore settingConfigStore = settingConfig2;
        // True only when a user is present, the setting store exists and data point is on for the
        // signed-in user. Any null gives false.
        if (userInfo2 == null || (settingConfigStore == null || !settingConfigStore.isDataPointOn(SppAuthManager.Companion.getInstance().getLoginTimestamp()))) {
            dataPointOn = false;
        } else {
            dataPointOn = true;
        }
        if (dataPointOn && SppAuthManager.Companion.getInstance().isEnabled()) {
            enabled = true;
        }
        return enabled;
    }

    /**
     * Whether a launch report is due: the info differs from the one last reported under
     * lastInfoKey, or the data point period (minutes) has passed since lastTimeKey's report
     * (epoch seconds). Nothing reported yet counts as changed.
     */
    public static boolean isLaunchReportDue(String lastInfoKey, String info, String lastTimeKey, int timeNow) {
        DeviceInfoStore store = prefsStore;
        String lastInfo;
        long lastTime;
        synchronized (store) {
            lastInfo = store.sharedPreferences.getString(lastInfoKey, null);
            lastTime = store.sharedPreferences.getLong(lastTimeKey, 0L);
        }
        if (lastInfo == null || !lastInfo.equals(info)) {
            return true;
        }
        long periodSeconds = settingConfig2.getDataPointPeriod3() * 60L;
        return timeNow - lastTime >= periodSeconds;
    }

    /**
     * Whether a background sync is due: the data point period (minutes) has passed since the last
     * sync that lastTimeKey records (epoch seconds; none yet counts as due).
     */
    public static boolean isSyncDue(String lastTimeKey, int timeNow) {
        DeviceInfoStore store = prefsStore;
        long lastTime;
        synchronized (store) {
            lastTime = store.sharedPreferences.getLong(lastTimeKey, 0L);
        }
        long periodSeconds = settingConfig2.getDataPointPeriod3() * 60L;
        return timeNow - lastTime >= periodSeconds;
    }
}
