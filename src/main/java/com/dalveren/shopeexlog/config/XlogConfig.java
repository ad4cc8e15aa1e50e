package com.dalveren.shopeexlog.config;

/** Settings of the xlog writer; one instance is shared through {@link Holder}. */
public final class XlogConfig {
    /** In debug mode lines go out at debug level under their tag. */
    public volatile boolean debugMode;
    /** Set by the log uploader: the app context, the folder of the log files and their name prefix. */
    public volatile android.content.Context context;
    public volatile String logRootPath;
    public volatile String logFilePrefix;
    /** Whether verbose lines are written (a log config at the verbose level turns it on). */
    public volatile boolean verboseEnabled;

    public static final class Holder {
        public static final XlogConfig instance = new XlogConfig();
    }
}
