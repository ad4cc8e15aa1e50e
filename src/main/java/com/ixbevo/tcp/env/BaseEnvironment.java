package com.ixbevo.tcp.env;

import org.jetbrains.annotations.NotNull;

/**
 * Base for the per-market environments. Subclasses read stage on every host lookup, so changing it
 * affects the next lookup.
 */
public abstract class BaseEnvironment {

    /**
     * Defaults to LIVE, so the production host is used unless a caller changes stage first.
     */
    @NotNull
    public Stage stage = Stage.LIVE;

    @NotNull
    public abstract String getConnectHost();

    public abstract void prepare();

    @NotNull
    public abstract String getServerHost();

    @NotNull
    public abstract String getCountryCode();

    /** The port the TCP connection goes to: 20443 in every market. */
    public int getConnectPort() {
        return 20443;
    }
}
