package com.google.android.exoplayer2;

import com.ixbevo.network.gateway.api.GatewayListener;
import com.ixbevo.network.gateway.util.GatewayLogger;

/**
 * d is the network component's player settings, handed over when the component is built; the
 * HTTP client that component builds reads none of them. e is the lifecycle listener of the web
 * bridge's gateway clients: it logs that the client is ready.
 */
public final class f2 {
    public static final f2 d = new f2();
    public static final GatewayListener e = () -> GatewayLogger.info("Gateway", "web bridge client ready");

    private f2() {
    }
}
