package com.facebook.react.util;

import androidx.annotation.NonNull;

/**
 * Takes the exceptions that {@link ExceptionReporter} is handed: caught ones, reported as
 * non-fatal.
 */
public interface IExceptionHandler {
    void reportNonFatal(@NonNull Throwable throwable);
}
