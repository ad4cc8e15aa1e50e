package com.google.android.play.core.splitinstall.internal;

/** Thrown when a reflective lookup or call fails. */
public class w extends RuntimeException {
    public w(String message) {
        super(message);
    }

    public w(String message, Throwable cause) {
        super(message, cause);
    }
}
