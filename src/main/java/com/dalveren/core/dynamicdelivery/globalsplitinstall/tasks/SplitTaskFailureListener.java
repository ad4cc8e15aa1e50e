/*
 * Receives the exception when a SplitTask fails.
 */
package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

import org.jetbrains.annotations.NotNull;

public interface SplitTaskFailureListener {
    void onFailure(@NotNull Exception exception);
}
