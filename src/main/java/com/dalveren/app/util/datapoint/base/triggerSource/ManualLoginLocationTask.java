/*
 * Shared runnable that collects location for the manual login case. It passes the application
 * instance, the MANUAL_LOGIN priority value and ManualLoginTrigger as the listener; the last
 * argument is null.
 */
package com.dalveren.app.util.datapoint.base.triggerSource;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.datapoint.base.common.SyncPriority;
import com.dalveren.app.util.datapoint.location.LocationDataPoint;

public final class ManualLoginLocationTask implements Runnable {
    public static final com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginLocationTask INSTANCE = new com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginLocationTask();

    @Override
    public final void run() {
        // Makes sure the trigger source is initialized before collecting.
        ManualLoginTrigger trigger = ManualLoginTrigger.INSTANCE;
        new LocationDataPoint().collect(ShopeeApplication.getInstance(), SyncPriority.MANUAL_LOGIN.getValue(), trigger, null);
    }
}
