/*
 * On a fired launch trigger, records the trigger value as the last permission status time and
 * saves the collector's current permission status. Both go to the device info store held by
 * DataPointGate.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.data.store.DeviceInfoStore;

public final class PermissionLaunchTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    public final com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusInfo permissionInfo;

    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        DeviceInfoStore store = DataPointGate.prefsStore;
        // Widened to long so it matches the getLong reads of timestamps in DataPointGate.
        long ts = i;
        synchronized (store) {
            store.sharedPreferences.edit().putLong("last_device_info_permission_status_ts", ts).apply();
        }
        store.setLastPermissionStatusExInfo(this.permissionInfo.getPermissionStatus());
    }

    public PermissionLaunchTrigger(com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusInfo info) {
        this.permissionInfo = info;
    }
}
