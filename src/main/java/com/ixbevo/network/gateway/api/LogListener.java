package com.ixbevo.network.gateway.api;

/**
 * The host app's log sink for the gateway's GatewayLogger, set from the config's log listener
 * when the gateway starts.
 */
public interface LogListener {
    void warn(String tag, Throwable throwable);

    void error(String tag, Throwable throwable);

    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);
}
