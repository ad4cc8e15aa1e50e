/*
 * Supplies the TH market's gateway hosts for the current stage. The connect host and the server
 * host are built the same way, prepare does nothing, and the port comes from the base class.
 */
package com.ixbevo.tcp.env;

import org.jetbrains.annotations.NotNull;

public final class ThEnvironment extends BaseEnvironment {

    @Override
    @NotNull
    public final String getConnectHost() {
        // LIVE gives the bare host, and any other stage inserts its label, so TEST gives
        // gateway.test.market-two.example.
        return this.stage == Stage.LIVE ? "gateway.market-two.example" : "gateway." + this.stage.getEnv() + ".market-two.example";
    }

    @Override
    public final void prepare() {
    }

    @Override
    @NotNull
    public final String getServerHost() {
        return this.stage == Stage.LIVE ? "gateway.market-two.example" : "gateway." + this.stage.getEnv() + ".market-two.example";
    }

    @Override
    @NotNull
    public final String getCountryCode() {
        return "TH";
    }
}
