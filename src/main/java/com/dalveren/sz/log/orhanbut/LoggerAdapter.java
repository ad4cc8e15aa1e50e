/*
 * Wraps an orhanobut Printer so that the single-string i call is forwarded to it and any error is
 * ignored. NoOpLoggerAdapter supplies a Printer whose every method does nothing, so it gives an
 * instance that accepts all calls and produces no output.
 */
package com.dalveren.sz.log.orhanbut;

import androidx.annotation.NonNull;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Printer;

import io.reactivex.e;

public class LoggerAdapter extends e {

    @NonNull
    public Printer logger;

    public LoggerAdapter(@NonNull Printer logger) {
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
     * This can be passed wherever a LoggerAdapter is expected when no log output is wanted.
     */
    public static final class NoOpLoggerAdapter extends LoggerAdapter {
        public NoOpLoggerAdapter() {
            super(new Printer() {

                @Override
                public void addAdapter(@NonNull LogAdapter adapter) {

                }

                @Override
                public Printer t(String tag) {
                    return this;
                }

                @Override
                public void d(@NonNull String message, Object... args) {

                }

                @Override
                public void d(Object object) {

                }

                @Override
                public void e(@NonNull String message, Object... args) {

                }

                @Override
                public void e(Throwable throwable, @NonNull String message, Object... args) {

                }

                @Override
                public void w(@NonNull String message, Object... args) {

                }

                @Override
                public void i(@NonNull String message, Object... args) {

                }

                @Override
                public void v(@NonNull String message, Object... args) {

                }

                @Override
                public void wtf(@NonNull String message, Object... args) {

                }

                @Override
                public void json(String json) {

                }

                @Override
                public void xml(String xml) {

                }

                @Override
                public void log(int priority, String tag, String message, Throwable throwable) {

                }

                @Override
                public void clearLogAdapters() {

                }
            });
        }
    }
}
