package com.dalveren.app.util.strictmode;

import java.io.IOException;

/**
 * Strict-mode checks on TCP processors (run counts and run times): off unless a debug build turns
 * them on.
 */
public final class StrictModeConfig {
    public static boolean enabled = false;

    private StrictModeConfig() {
    }

    /**
     * Whether a processor failure is an expected one that is only logged, not reported as a crash:
     * an unreadable payload (IOException).
     */
    public static boolean isHandled(Exception e) {
        return e instanceof IOException;
    }
}
