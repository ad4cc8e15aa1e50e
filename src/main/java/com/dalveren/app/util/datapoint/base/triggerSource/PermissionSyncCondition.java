package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;

/**
 * Lets the background sync of the permission states through once the data point period has passed
 * since the last one (whose time PermissionStatusTrigger records).
 */
public final class PermissionSyncCondition implements TriggerCondition {
    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isSyncDue("last_device_info_PS_ts", timeNow);
    }
}
