package com.dalveren.shpssdk.device.analytics.collection;

/** Collection of location signals. */
public class CollectionScheduler {

    /** How a mock location shows: not at all, by the developer setting, or by a mock provider. */
    public enum MockStatus {
        NONE,
        SETTINGS_FLAG,
        MOCK_PROVIDER
    }
}
