package com.facebook.react.util;

import androidx.annotation.NonNull;

/**
 * Util to send caught exceptions to {@link #EXCEPTION_HANDLER}. Does nothing until the handler is
 * set.
 */
public final class ExceptionReporter {

    @NonNull
    public static String LAST_TRACE_NAME = "";

    public static IExceptionHandler EXCEPTION_HANDLER;

    public static void reportNonFatal(@NonNull Throwable throwable) {
        if (EXCEPTION_HANDLER != null) {
            // A null message becomes empty. The original throwable is kept as the cause.
            String message = throwable.getMessage() == null ? "" : throwable.getMessage();
            EXCEPTION_HANDLER.reportNonFatal(new RuntimeException(message + " Encountered exception when calling " + LAST_TRACE_NAME, throwable));
        }
    }

}
