package com.ixtefen.reactpush.util;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate;

/**
 * Lets the background sync of the medium-frequency device info through once the data point period
 * has passed since the last one (whose time its success callback records).
 */
public final class MfSyncCondition implements TriggerCondition {
    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isSyncDue("last_device_info_MF_ts", timeNow);
    }
}
