package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.deviceinfo.p1.MfDeviceInfo;

/**
 * Lets the launch report of the middle-frequency device info through when they changed since the last launch report,
 * or when the data point period has passed since it.
 */
public final class MfFilter implements TriggerCondition {
    public final MfDeviceInfo deviceInfo;

    public MfFilter(MfDeviceInfo info) {
        this.deviceInfo = info;
    }

    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isLaunchReportDue("last_device_info_MF_b2d_apps", deviceInfo.getAppListJson(), "last_device_info_MF_launch_ts", timeNow);
    }
}
