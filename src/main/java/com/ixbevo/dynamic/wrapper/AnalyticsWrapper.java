/*
 * Reports a named analytics event with a category, action, label and extra data.
 */
package com.ixbevo.dynamic.wrapper;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsWrapper {
    void logEvent(@NotNull String eventName, String category, String action, String label, Object data);
}
