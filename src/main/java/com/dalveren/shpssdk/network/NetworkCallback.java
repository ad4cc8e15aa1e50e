/*
 * Receives a request's outcome: a response, or a status code and message.
 */
package com.dalveren.shpssdk.network;

import com.dalveren.shpssdk.network.http.HttpResponse;

public interface NetworkCallback {
    void onSuccess(HttpResponse data);
    void onError(int status, String message);
    void onComplete();
}
