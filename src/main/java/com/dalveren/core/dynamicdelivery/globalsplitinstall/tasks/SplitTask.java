/*
 * Lets a caller attach success and failure listeners to a pending result; each add returns the
 * task, so calls can be chained.
 */
package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks;

import org.jetbrains.annotations.NotNull;

public interface SplitTask<TResult> {
    @NotNull
    SplitTask<TResult> addOnSuccessListener(@NotNull SplitTaskSuccessListener listener);
    @NotNull
    SplitTask<TResult> addOnFailureListener(@NotNull SplitTaskFailureListener listener);
}
