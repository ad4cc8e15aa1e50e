package com.ixbevo.network.gateway.util;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.LogDelegate;

/**
 * Static logging front end; every call does nothing until logDelegate is set, and each tag gets
 * the spgateway- prefix.
 */
public final class GatewayLogger {

    /**
     * Volatile so a delegate set on one thread is seen by loggers on other threads.
     */
    public static volatile LogDelegate logDelegate;

    public static void debug(String tag, String message) {
        // Reads the field once, so a concurrent reset to null cannot land between the check and
        // the call.
        LogDelegate logMSDK = logDelegate;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.d(sb.toString(), message);
        }
    }

    public static void error(String tag, String message) {
        LogDelegate logMSDK = logDelegate;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.e(sb.toString(), message);
        }
    }

    public static void exception(String tag, @NonNull Throwable throwable) {
        LogDelegate logMSDK = logDelegate;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.exception(sb.toString(), throwable);
        }
    }

    public static void info(String tag, String message) {
        LogDelegate logMSDK = logDelegate;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.i(sb.toString(), message);
        }
    }

    public static void verbose(String tag, String message) {
        LogDelegate logMSDK = logDelegate;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.v(sb.toString(), message);
        }
    }

    public static void warn(String tag, String message) {
        LogDelegate logMSDK = logDelegate;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.w(sb.toString(), message);
        }
    }
}
