/*
 * Receives a task's Throwable; BaseTask and TaskSchedule hold one.
 */
package com.dalveren.threadpool;

public interface ErrorListener {
    void onError(Throwable error);
}
