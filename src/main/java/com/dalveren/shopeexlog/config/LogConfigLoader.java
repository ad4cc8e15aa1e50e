package com.dalveren.shopeexlog.config;

/** Loads the log settings once and tells whether xlog output is on. */
public final class LogConfigLoader {
    private static volatile boolean loaded;
    private static volatile boolean xlogEnabled;

    private LogConfigLoader() {
    }

    /** Reads the settings on the first call; later calls do nothing. */
    public static synchronized void load() {
        if (!loaded) {
            xlogEnabled = !"false".equals(System.getProperty("xlog.enabled"));
            loaded = true;
        }
    }

    public static boolean isXlogEnabled() {
        return loaded && xlogEnabled;
    }
}
