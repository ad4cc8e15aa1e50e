/*
 * Implements Task2 by building one FetchRunnable on the first execute or executeSync and reusing
 * it afterwards. Asynchronous runs go to the HttpClient's executor, while blocking runs call the
 * fetcher directly. cancel disconnects that same fetcher.
 */
package com.dalveren.shpssdk.engine.task.executor;

import com.dalveren.shpssdk.network.http.HttpResponse;
import com.dalveren.shpssdk.network.HttpClient;
import com.dalveren.shpssdk.network.request.Request;

import java.io.IOException;

public class TaskHandle implements Task2 {
    private final HttpClient taskManager;
    private final Request request;
    private FetchRunnable fetchRunnable;
    private ProgressListener progressListener;

    public TaskHandle(HttpClient taskManager, Request request) {
        this.taskManager = taskManager;
        this.request = request;
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }

    @Override
    public void execute(Callback2 callback) {
        // The callback and progress listener are captured only when the runnable is first built.
        // Later execute calls, and a listener set afterwards, keep the first ones, and a prior
        // executeSync leaves the callback null.
        if(this.fetchRunnable == null) {
            this.fetchRunnable = new FetchRunnable(this.taskManager, this.request, callback, this.progressListener);
        }

        // Each call submits the same runnable again, so repeated execute calls run repeated
        // fetches.
        this.taskManager.getExecutor().execute(this.fetchRunnable);
    }

    @Override
    public Task2 setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    @Override
    public void cancel() {
        // Only a prior execute or executeSync creates the fetcher; before that there is nothing to stop.
        if(this.fetchRunnable != null) {
            this.fetchRunnable.getFetcher().disconnect();
        }
    }

    @Override
    public HttpResponse executeSync() throws IOException {
        if(this.fetchRunnable == null) {
            this.fetchRunnable = new FetchRunnable(this.taskManager, this.request, null, this.progressListener);
        }

        return this.fetchRunnable.executeFetch();
    }
}
