package com.google.android.datatransport.runtime;

import com.ixbevo.network.gateway.api.GatewayListener;
import com.ixbevo.network.gateway.util.GatewayLogger;

/**
 * READY_LOGGER is the lifecycle listener that internal builds give their gateway clients: it logs
 * that the client is ready.
 */
public final class GatewayLifecycleListeners {
    public static final GatewayListener READY_LOGGER = () -> GatewayLogger.info("Gateway", "client ready");

    private GatewayLifecycleListeners() {
    }
}
