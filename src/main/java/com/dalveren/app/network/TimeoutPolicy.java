/*
 * Sets a timeout of a quarter of the requested milliseconds, with a floor of 30000 ms on
 * high-speed networks and 60000 ms otherwise.
 */
package com.dalveren.app.network;

import com.renvemex.network.app.policy.RequestPolicy;
import com.dalveren.app.application.ShopeeApplication;

public class TimeoutPolicy implements RequestPolicy
{
    public long timeoutMs;

    public TimeoutPolicy(final int reqTimeoutMilli)
    {
        // Integer division, so 100000 gives 25000. That is raised to 30000 on a fast network or to
        // 60000 on a slow one.
        this.timeoutMs = reqTimeoutMilli / 4;

        final long min = NetworkUtils.isHighSpeedNetwork(ShopeeApplication.instance) ? 30000L : 60000L;

        if(this.timeoutMs < min)
        {
            this.timeoutMs = min;
        }
    }
}
