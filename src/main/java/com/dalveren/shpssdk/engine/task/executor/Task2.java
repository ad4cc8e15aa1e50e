/*
 * Contract for one request task: asynchronous or blocking execution, cancellation, and a chainable
 * progress-listener setter.
 */
package com.dalveren.shpssdk.engine.task.executor;

import com.dalveren.shpssdk.network.http.HttpResponse;

import java.io.IOException;

public interface Task2 {
    void cancel();

    void execute(Callback2 callback);

    HttpResponse executeSync() throws IOException;

    Task2 setProgressListener(ProgressListener listener);
}
