package com.dalveren.sz.log.base;

import androidx.annotation.NonNull;

/**
 * One destination of the short-video modules' log (console, file...). Priorities are the
 * android.util.Log levels; a sink is asked isLoggable before each line.
 */
public interface LogSink {
    void i(@NonNull String message, Object... args);

    void w(@NonNull String message, Object... args);

    void d(@NonNull String message, Object... args);

    void e(@NonNull String message, Object... args);

    void e(Throwable throwable, @NonNull String message, Object... args);

    void log(int priority, String tag, String message, Throwable t);

    void logObject(Object object);

    boolean isLoggable(int priority);
}
