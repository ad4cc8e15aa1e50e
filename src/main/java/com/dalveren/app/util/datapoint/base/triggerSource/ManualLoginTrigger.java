package com.dalveren.app.util.datapoint.base.triggerSource;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Hears that the location data point of a manual login was tracked.
 */
public final class ManualLoginTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    public static final ManualLoginTrigger INSTANCE = new ManualLoginTrigger();

    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        AppLogger.debug("SyncManager Manual login location info success");
    }
}
