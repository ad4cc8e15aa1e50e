package com.ixbevo.network.gateway.api;

/**
 * The host app's log sink for the gateway's GatewayLogger.
 */
public interface LogDelegate {
    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void exception(String tag, Throwable throwable);
}
