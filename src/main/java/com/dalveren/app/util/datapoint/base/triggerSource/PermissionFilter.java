package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusInfo;

/**
 * Lets the launch report of the permission states through when they changed since the last launch report,
 * or when the data point period has passed since it.
 */
public final class PermissionFilter implements TriggerCondition {
    public final PermissionStatusInfo deviceInfo;

    public PermissionFilter(PermissionStatusInfo info) {
        this.deviceInfo = info;
    }

    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isLaunchReportDue("last_permission_status_ex_info", deviceInfo.getPermissionStatus(), "last_device_info_permission_status_ts", timeNow);
    }
}
