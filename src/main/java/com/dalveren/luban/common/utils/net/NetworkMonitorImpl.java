/*
 * Picks a network monitor once, at construction, and forwards every call to it, turning any
 * Throwable from that delegate into a fixed fallback result. Without an application context or a
 * connectivity service it uses the no-op monitor. Otherwise devices at API level 24 and above get
 * Api24NetworkMonitor and older devices get LegacyNetworkMonitor, both built with the same config.
 */
package com.dalveren.luban.common.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.dalveren.luban.common.constant.NetworkStatus;
import com.dalveren.luban.common.utils.app.SystemServiceUtils;
import com.dalveren.luban.common.utils.context.AppContextHolder;

import org.jetbrains.annotations.NotNull;

public final class NetworkMonitorImpl implements NetworkMonitor {
    @NotNull
    public final NetworkMonitor delegate;

    public NetworkMonitorImpl(NetworkMonitorConfig config) {
        NetworkMonitor networkMonitor;
        Context appContext = AppContextHolder.appContext;
        ConnectivityManager manager = appContext != null ? SystemServiceUtils.getConnectivityManager(appContext) : null;
        // A null context and a null service both end here, so later calls report unknown status
        // and connected.
        if (manager == null) {
            networkMonitor = NoopNetworkMonitor.INSTANCE;
        } else {
            networkMonitor = Build.VERSION.SDK_INT >= 24
                    ? new Api24NetworkMonitor(manager, config)
                    : new LegacyNetworkMonitor(manager, config);
        }
        this.delegate = networkMonitor;
    }

    @Override
    @NotNull
    public NetworkStatus getNetworkStatus() {
        // A failing delegate is reported as not reachable.
        try {
            return this.delegate.getNetworkStatus();
        } catch (Throwable th) {
            return NetworkStatus.NETWORK_STATUS_NOT_REACHABLE;
        }
    }

    @Override
    public boolean isConnected() {
        // A failing delegate is treated as connected.
        try {
            return this.delegate.isConnected();
        } catch (Throwable th) {
            return true;
        }
    }

    @Override
    public void register() {
        // Failures of the delegate are swallowed.
        try {
            this.delegate.register();
        } catch (Throwable th) {
        }
    }
}
