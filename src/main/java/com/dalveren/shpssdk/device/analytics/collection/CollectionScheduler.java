package com.dalveren.shpssdk.device.analytics.collection;

import com.dalveren.shpssdk.SPSResultCallback;

/** Collection of location signals. */
public class CollectionScheduler {

    /** How a mock location shows: not at all, by the developer setting, or by a mock provider. */
    public enum MockStatus {
        NONE,
        SETTINGS_FLAG,
        MOCK_PROVIDER
    }

    /**
     * Hands the scheduler's result to the callback. The scheduler runs no risk check, so the
     * callback hears that none could run (null).
     */
    public static void notifyResult(CollectionScheduler scheduler, SPSResultCallback callback) {
        callback.result(null);
    }
}
