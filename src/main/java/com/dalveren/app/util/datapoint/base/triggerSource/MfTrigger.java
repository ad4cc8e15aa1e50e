/*
 * Success callback for the MF background sync task; it saves the trigger value as the last MF sync
 * time and the collector's app list JSON. Unlike MfLaunchTrigger, it uses the
 * "last_device_info_MF_ts" key and DataPointSyncManager's store.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoStore;

public final class MfTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    public final com.dalveren.app.util.datapoint.deviceinfo.p1.MfDeviceInfo deviceInfo;

    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        DeviceInfoStore store = DataPointSyncManager.prefsStore;
        long ts = i;
        synchronized (store) {
            store.sharedPreferences.edit().putLong("last_device_info_MF_ts", ts).apply();
        }
        store.setLastDeviceInfoMfB2dApps(this.deviceInfo.getAppListJson());
    }

    public MfTrigger(com.dalveren.app.util.datapoint.deviceinfo.p1.MfDeviceInfo info) {
        this.deviceInfo = info;
    }
}
