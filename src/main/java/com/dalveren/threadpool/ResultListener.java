package com.dalveren.threadpool;

/**
 * Told on the main thread when a task's worker has finished without error.
 */
public interface ResultListener<T> {
    void onSuccess();
}
