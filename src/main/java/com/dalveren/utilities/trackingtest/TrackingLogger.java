/*
 * Contract for sending one log entry with a level, a tag, a message and an optional extra payload.
 */
package com.dalveren.utilities.trackingtest;

import org.jetbrains.annotations.NotNull;

public interface TrackingLogger {
    void log(int level, @NotNull String tag, @NotNull String message, Object extra);
}
