package com.ixbevo.network.exception;

/**
 * Holds the gateway's exception handler; the gateway clears it each time it starts.
 */
public final class ExceptionHandlerHolder {
    public static volatile ErrorHandler handler;

    private ExceptionHandlerHolder() {
    }
}
