package com.ixtefen.android.appkit.logging;

/** Second name of {@link AppLogger} used by some callers; writes through it. */
public final class Logger {
    private Logger() {
    }

    public static void log(String message, Object... args) {
        AppLogger.log(message, args);
    }

    public static void logException(Throwable t) {
        AppLogger.logException(t);
    }

    public static void logThrowable(Throwable t) {
        AppLogger.logThrowable(t);
    }
}
