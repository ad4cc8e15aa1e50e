/*
 * On a fired launch trigger, saves the trigger value as the last LF launch time and hands the
 * collector's app list JSON to the device info store held by DataPointGate.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoStore;

public final class LfLaunchTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    public final com.dalveren.app.util.datapoint.deviceinfo.p1.LfDeviceInfo deviceInfo;

    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        DeviceInfoStore store = DataPointGate.prefsStore;
        // Widened to long so it matches the getLong reads of timestamps in DataPointGate.
        long ts = i;
        synchronized (store) {
            store.sharedPreferences.edit().putLong("last_device_info_LF_launch_ts", ts).apply();
        }
        store.setLastDeviceInfoLfB2dApps(this.deviceInfo.getAppListJson());
    }

    public LfLaunchTrigger(com.dalveren.app.util.datapoint.deviceinfo.p1.LfDeviceInfo info) {
        this.deviceInfo = info;
    }
}
