package com.dalveren.shopeexlog.config;

/** Settings of the xlog writer; one instance is shared through {@link Holder}. */
public final class XlogConfig {
    /** In debug mode lines go out at debug level under their tag. */
    public volatile boolean debugMode;

    public static final class Holder {
        public static final XlogConfig instance = new XlogConfig();
    }
}
