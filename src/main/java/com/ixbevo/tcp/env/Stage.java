/*
 * Names the four deployment stages. Each stage's lowercase label is put into non-live gateway host
 * names.
 */
package com.ixbevo.tcp.env;

import org.jetbrains.annotations.NotNull;

public enum Stage {
    TEST("test"),
    UAT("uat"),
    STAGING("staging"),
    LIVE("live");

    @NotNull
    private final String env;

    @NotNull
    public final String getEnv() {
        return this.env;
    }

    Stage(String value) {
        // The label becomes the middle part of the host, so STAGING gives
        // gateway.staging.<market>.
        this.env = value;
    }
}
