package com.dalveren.autotracker.interfaces;

/**
 * Gives the auto tracker the tag that names a page beyond its class, the props sent with its
 * page end, and whether the tag is not ready yet and must be asked for again.
 */
public interface TagProvider {
    String tag();

    String getProps();

    boolean needsRetry();

    /** A provider that is not active is treated like no provider. */
    default boolean isActive() {
        return true;
    }
}
