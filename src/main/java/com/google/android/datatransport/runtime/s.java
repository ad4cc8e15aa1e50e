package com.google.android.datatransport.runtime;

import com.ixbevo.network.gateway.api.GatewayListener;
import com.ixbevo.network.gateway.util.GatewayLogger;

/**
 * d_3 is the lifecycle listener that internal builds give their gateway clients: it logs that the
 * client is ready.
 */
public final class s {
    public static final GatewayListener d_3 = () -> GatewayLogger.info("Gateway", "client ready");

    private s() {
    }
}
