package com.ixbevo.cybereye.log;

import org.jetbrains.annotations.NotNull;

/**
 * Minimal logging API abstraction.
*/
public interface Logger {

    void d(@NotNull String tag, @NotNull String message);

    void i(@NotNull String tag, @NotNull String message);

    void w(@NotNull String tag, @NotNull String message,  Throwable throwable);

    void e(@NotNull String tag, @NotNull String message,  Throwable throwable);

    /**
     * Holds static helpers that sit outside the interface methods.
     */
    final class LoggerDefaults {
        /** Logs a warning; the throwable argument is not forwarded. */
        public static void warn(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
            logger.w(tag, message, null);
        }
    }
}
