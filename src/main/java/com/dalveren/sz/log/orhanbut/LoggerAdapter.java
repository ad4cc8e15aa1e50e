package com.dalveren.sz.log.orhanbut;

import androidx.annotation.NonNull;

import com.orhanobut.logger.j;

import io.reactivex.e;

/**
 * Forwards messages to the wrapped logger's d method. Any Throwable from it is swallowed, so
 * logging never reaches the caller as an error.
 */
public class LoggerAdapter extends e {

    @NonNull
    public j logger;

    public LoggerAdapter(@NonNull j logger) {
        this.logger = logger;
    }

    @Override
    public final void i(String message) {
        try {
            logger.d(message);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Wraps a logger whose methods all do nothing, so every message is dropped.
     */
    public static final class NoOpLoggerAdapter extends LoggerAdapter {
        public NoOpLoggerAdapter() {
            super(new j() {

                @Override
                public void a(@NonNull String message, Object... args) {

                }

                @Override
                public void b(Object object) {

                }

                @Override
                public void c(@NonNull String message, Object... args) {

                }

                @Override
                public void d(String message) {

                }

                @Override
                public void e(@NonNull String message, Object... args) {

                }
            });
        }
    }
}
