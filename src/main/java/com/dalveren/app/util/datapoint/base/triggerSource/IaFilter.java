package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.deviceinfo.p1.IaDeviceInfo;

/**
 * Lets the launch report of the installed apps through when they changed since the last launch report,
 * or when the data point period has passed since it.
 */
public final class IaFilter implements TriggerCondition {
    public final IaDeviceInfo deviceInfo;

    public IaFilter(IaDeviceInfo info) {
        this.deviceInfo = info;
    }

    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isLaunchReportDue("last_device_info_apps_json", deviceInfo.getAppListJson(), "last_device_info_IA_launch_ts", timeNow);
    }
}
