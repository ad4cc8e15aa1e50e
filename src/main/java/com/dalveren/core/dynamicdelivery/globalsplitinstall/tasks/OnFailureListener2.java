package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the failure cause, which is never null.
 */
public interface OnFailureListener2 {
    void onFailure(@NotNull Exception exception);
}
