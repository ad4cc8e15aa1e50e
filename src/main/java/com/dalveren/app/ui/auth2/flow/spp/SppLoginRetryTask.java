/*
 * Sends the auth login request with the stored id and token once the region API bridge reports
 * push as enabled. Otherwise it reconnects the network and schedules a copy of itself, with one
 * fewer retry, after the same delay.
 */
package com.dalveren.app.ui.auth2.flow.spp;

import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.request.spp.ShopeepayAuthLoginRequest;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.sdk.util.BGThreadUtil;

public final class SppLoginRetryTask implements Runnable {
    public final int retryCount;
    public final long retryDelayMs;
    public final String loginId;
    public final String loginToken;

    @Override
    public void run() {
        String loginId = this.loginId;
        String loginToken = this.loginToken;
        int retryCount = this.retryCount;
        long retryDelayMs = this.retryDelayMs;
        // Example: retryCount 3 gives at most three checks and two reconnects, passing on 2 and
        // then 1; a count of 1 or less never retries, and a last check that is still not ready
        // records the failure event.
        int remainingRetries = retryCount - 1;
        // Sends the login once the bridge is ready, otherwise reconnects and tries again later
        if (((SpaAuthBridge) RegionApiHolder.getApi()).isPushEnabled()) {
            new ShopeepayAuthLoginRequest(loginId, loginToken).send();
        } else if (remainingRetries > 0) {
            NetworkManager.getInstance().reconnect();
            BGThreadUtil.runDelayed(new SppLoginRetryTask(loginId, loginToken, remainingRetries, retryDelayMs), retryDelayMs);
        } else {
            FlowTracker.recordFlowEvent("login", "shopee_login_app_restart_failed", "shopee_login");
        }
    }

    public SppLoginRetryTask(String loginId, String loginToken, int retryCount, long retryDelayMs) {
        this.loginId = loginId;
        this.loginToken = loginToken;
        this.retryCount = retryCount;
        this.retryDelayMs = retryDelayMs;
    }
}
