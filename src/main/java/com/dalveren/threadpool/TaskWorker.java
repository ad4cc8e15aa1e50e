package com.dalveren.threadpool;

/** The work of one pool task; its result is handed to the task's callback. */
public interface TaskWorker<T> {
    T onDoTask() throws InterruptedException;
}
