package com.dalveren.shpssdk.callback;

/** Progress of one token routine. */
public interface TokenCallback {
    void onReady();

    void onResult(String token);

    void onError(int errorCode, String detail);
}
