/*
 * Monitor that does nothing on register and always gives fixed answers: connected, with status
 * unknown. It keeps no state, so the one shared instance can serve every caller.
 */
package com.dalveren.luban.common.utils.net;

import com.dalveren.luban.common.constant.NetworkStatus;

import org.jetbrains.annotations.NotNull;

public final class NoopNetworkMonitor implements NetworkMonitor {
    @NotNull
    public static final NoopNetworkMonitor INSTANCE = new NoopNetworkMonitor();

    @Override
    public void register() {
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    @NotNull
    public NetworkStatus getNetworkStatus() {
        return NetworkStatus.NETWORK_STATUS_UNKNOWN;
    }
}
