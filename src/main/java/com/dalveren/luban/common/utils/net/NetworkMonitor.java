/*
 * Contract for reading the current network status and connectivity, and for starting monitoring
 * through register.
 */
package com.dalveren.luban.common.utils.net;

import com.dalveren.luban.common.constant.NetworkStatus;

import org.jetbrains.annotations.NotNull;

public interface NetworkMonitor {
    @NotNull
    NetworkStatus getNetworkStatus();

    boolean isConnected();

    void register();
}
