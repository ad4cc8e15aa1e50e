/*
 * Listener for location collection after sign-up; it only writes a debug log and ignores the
 * trigger value.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.ixtefen.android.appkit.logging.AppLogger;

public final class SignUpSuccessTrigger implements com.dalveren.app.util.datapoint.base.common.TriggerListener {
    @Override // com.dalveren.app.util.datapoint.base.common.TriggerListener
    public final void onTrigger(int i) {
        AppLogger.debug("SyncManager Sign up device info success");
    }
}
