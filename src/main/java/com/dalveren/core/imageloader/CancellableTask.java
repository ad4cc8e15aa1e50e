/*
 * Lets a holder cancel a task and later ask whether it has been cancelled.
 */
package com.dalveren.core.imageloader;

public interface CancellableTask<T> {
    boolean isCancelled();

    void cancel();
}
