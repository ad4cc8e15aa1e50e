package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a task's result as an Object (a session id for an install, a SplitSessionState for a
 * state query), which the listener casts to what it expects.
 */
public interface SplitTaskSuccessListener {
    void onSuccess(@NotNull Object result);
}
