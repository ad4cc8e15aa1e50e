/*
 * Supplies the MY market's gateway hosts for the current stage. The connect host and the server
 * host are built the same way, prepare does nothing, and the port comes from the base class.
 */
package com.ixbevo.tcp.env;

import org.jetbrains.annotations.NotNull;

public final class MyEnvironment extends BaseEnvironment {

    @Override
    @NotNull
    public final String getConnectHost() {
        // LIVE gives the bare host, and any other stage inserts its label, so UAT gives
        // gateway.uat.market-one.example.
        return this.stage == Stage.LIVE ? "gateway.market-one.example" : "gateway." + this.stage.getEnv() + ".market-one.example";
    }

    @Override
    public final void prepare() {
    }

    @Override
    @NotNull
    public final String getServerHost() {
        return this.stage == Stage.LIVE ? "gateway.market-one.example" : "gateway." + this.stage.getEnv() + ".market-one.example";
    }

    @Override
    @NotNull
    public final String getCountryCode() {
        return "MY";
    }
}
