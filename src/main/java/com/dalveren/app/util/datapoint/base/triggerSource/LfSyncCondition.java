package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;

/**
 * Lets the background sync of the low-frequency device info through once the data point period
 * has passed since the last one (whose time its success callback records).
 */
public final class LfSyncCondition implements TriggerCondition {
    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isSyncDue("last_device_info_LF_ts", timeNow);
    }
}
