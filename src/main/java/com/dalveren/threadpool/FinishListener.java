package com.dalveren.threadpool;

/**
 * Told when a task has left the manager, whatever its outcome.
 */
public interface FinishListener {
    void onFinish();
}
