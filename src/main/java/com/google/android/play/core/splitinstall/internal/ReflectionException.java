package com.google.android.play.core.splitinstall.internal;

/** Thrown when a reflective lookup or call fails. */
public class ReflectionException extends RuntimeException {
    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
