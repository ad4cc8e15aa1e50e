package com.dalveren.threadpool;

/**
 * Told on the main thread when a task was interrupted, before the task is released.
 */
public interface CancelListener {
    void onCancel();
}
