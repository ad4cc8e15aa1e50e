package com.dalveren.sz.log.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

/**
 * Logcat output of the short-video log: lines go to the given format strategy while the flag is on.
 */
public class ConsoleLogAdapter implements LogAdapter {

    private final boolean loggable;
    @NonNull
    private final FormatStrategy formatStrategy;

    public ConsoleLogAdapter(boolean loggable, @NonNull FormatStrategy formatStrategy) {
        this.loggable = loggable;
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return loggable;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        formatStrategy.log(priority, tag, message);
    }
}
