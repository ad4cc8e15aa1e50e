/*
 * On a fired launch trigger, records the trigger value as the last IA launch time under two keys
 * and saves the collector's app list JSON. All writes go to the device info store held by
 * DataPointGate.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoStore;

public final class IaLaunchTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    public final com.dalveren.app.util.datapoint.deviceinfo.p1.IaDeviceInfo deviceInfo;

    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        DeviceInfoStore store = DataPointGate.prefsStore;
        long ts = i;
        synchronized (store) {
            // Each write locks the store, the same lock DataPointGate takes when reading these
            // preferences. The int is widened to long to match its getLong reads.
            store.sharedPreferences.edit().putLong("last_device_info_IA_launch_ts", ts).apply();
        }
        synchronized (store) {
            store.sharedPreferences.edit().putLong("last_device_info_IA_when_inactive_launch_ts", ts).apply();
        }
        String appsJson = this.deviceInfo.getAppListJson();
        synchronized (store) {
            store.sharedPreferences.edit().putString("last_device_info_apps_json", appsJson).apply();
        }
    }

    public IaLaunchTrigger(com.dalveren.app.util.datapoint.deviceinfo.p1.IaDeviceInfo info) {
        this.deviceInfo = info;
    }
}
