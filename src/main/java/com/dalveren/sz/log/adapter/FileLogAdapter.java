package com.dalveren.sz.log.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

/**
 * File output of the short-video log: lines go to the given (file-writing) format strategy while the flag is on.
 */
public class FileLogAdapter implements LogAdapter {

    private final boolean loggable;
    @NonNull
    private final FormatStrategy formatStrategy;

    public FileLogAdapter(boolean loggable, @NonNull FormatStrategy formatStrategy) {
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
