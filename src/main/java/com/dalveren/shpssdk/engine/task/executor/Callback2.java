/*
 * Receives the outcome of one asynchronous fetch: an exception on failure, or the response.
 */
package com.dalveren.shpssdk.engine.task.executor;

import com.dalveren.shpssdk.network.http.HttpResponse;

public interface Callback2 {
    void onFailure(Exception exception);

    void onSuccess(HttpResponse response);
}
