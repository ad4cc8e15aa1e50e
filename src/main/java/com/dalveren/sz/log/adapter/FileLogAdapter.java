package com.dalveren.sz.log.adapter;

import androidx.annotation.NonNull;

import com.orhanobut.logger.FormatStrategy;

/**
 * File output of the short-video log: lines go to the given (file-writing) format strategy while the flag is on.
 */
public class FileLogAdapter extends ConsoleLogAdapter {

    public FileLogAdapter(boolean loggable, @NonNull FormatStrategy formatStrategy) {
        super(loggable, formatStrategy);
    }
}
