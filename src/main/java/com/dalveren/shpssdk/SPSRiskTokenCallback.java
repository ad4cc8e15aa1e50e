package com.dalveren.shpssdk;

/** Receives the risk token, or the fallback id when no token could be had. */
public interface SPSRiskTokenCallback {
    void onResult(String token);
}
