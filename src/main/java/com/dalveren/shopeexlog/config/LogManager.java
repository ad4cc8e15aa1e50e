package com.dalveren.shopeexlog.config;

/**
 * The log library's manager, one per process (Holder.INSTANCE). flush writes out what the library
 * holds back; XLog hands each line to the system log at once, so nothing is held back to write.
 */
public final class LogManager {
    private LogManager() {
    }

    public static final class Holder {
        public static final LogManager INSTANCE = new LogManager();
    }

    public void flush() {
    }
}
