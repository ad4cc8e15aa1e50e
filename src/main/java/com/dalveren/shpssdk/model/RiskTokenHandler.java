/*
 * Holds the callback, clamped timeout, random session id and a risk state that starts at IDLE for
 * one risk-token request.
 */
package com.dalveren.shpssdk.model;

import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.device.EventStats;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class RiskTokenHandler {

    /**
     * A weak reference, so getCallback returns null once the callback has been garbage collected.
     */
    private WeakReference<SPSRiskTokenCallback> callbackRef;

    private EventStats.RiskState state;

    private int timeoutMs;

    private String sessionId;

    public RiskTokenHandler(SPSRiskTokenCallback callback,int timeoutMs){
        this.state = EventStats.RiskState.IDLE;
        // Clamps the timeout to 1000..10000 ms: 500 becomes 1000, 5000 stays 5000 and 20000
        // becomes 10000.
        this.timeoutMs = timeoutMs >= 1000 ? Math.min(timeoutMs,10000) : 1000;
        this.callbackRef = new WeakReference<>(callback);
        this.sessionId = UUID.randomUUID().toString();
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SPSRiskTokenCallback getCallback() {
        return callbackRef.get();
    }

}
