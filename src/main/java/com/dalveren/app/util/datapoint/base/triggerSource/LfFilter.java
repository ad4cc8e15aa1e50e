package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.deviceinfo.p1.LfDeviceInfo;

/**
 * Lets the launch report of the low-frequency device info through when they changed since the last launch report,
 * or when the data point period has passed since it.
 */
public final class LfFilter implements TriggerCondition {
    public final LfDeviceInfo deviceInfo;

    public LfFilter(LfDeviceInfo info) {
        this.deviceInfo = info;
    }

    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isLaunchReportDue("last_device_info_LF_b2d_apps", deviceInfo.getAppListJson(), "last_device_info_LF_launch_ts", timeNow);
    }
}
