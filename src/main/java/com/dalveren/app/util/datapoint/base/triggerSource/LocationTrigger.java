/*
 * On a fired trigger, logs that location info was sent and passes the module's payload to its
 * reporter as a LOCATION upload result. The trigger value itself is ignored.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.util.datapoint.base.common.SyncType;

public final class LocationTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    public final com.dalveren.app.util.datapoint.module.DataPointModule dataPointModule;

    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        AppLogger.debug("SyncManager Sent location info");
        // The payload is read when the callback runs, not at construction, so it reflects what the
        // module holds at that moment.
        this.dataPointModule.reporter.onUploadResult(SyncType.LOCATION, this.dataPointModule.payload);
    }

    public LocationTrigger(com.dalveren.app.util.datapoint.module.DataPointModule dataPointModule2) {
        this.dataPointModule = dataPointModule2;
    }
}
