package common.support;

import com.dalveren.app.util.datapoint.base.common.TriggerCondition;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate;

/**
 * Lets the background location report through once the data point period has passed since the
 * last one (whose time its success callback, androidx.constraintlayout.widget.i, records).
 */
public final class HomepageLaunchInfo implements TriggerCondition {
    @Override
    public final boolean shouldTrigger(int timeNow) {
        return DataPointGate.isSyncDue("last_location_ts", timeNow);
    }
}
