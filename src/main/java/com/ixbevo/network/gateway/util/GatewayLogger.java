/*
 * Six static methods forward to the matching LogListener callback: debug to d, error to e,
 * exception to error with the Throwable, info to i, verbose to v and warn to w. Each one reads the
 * shared listener field exactly once and builds the prefixed tag only when a listener is present.
 */
package com.ixbevo.network.gateway.util;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.api.LogListener;

/**
 * Static logging front end; every call does nothing until logListener is set, and each tag gets
 * the spgateway- prefix.
 */
public final class GatewayLogger {

    /**
     * Volatile so a listener set on one thread is seen by loggers on other threads.
     */
    public static volatile LogListener logListener;

    public static void debug(String tag, String message) {
        // Copied to a local so the null check and the call see the same listener even if another
        // thread swaps or clears the field in between; reading the field twice could pass the
        // check and then call through null.
        LogListener logMSDK = logListener;
        if (logMSDK != null) {
            // A null tag is appended as the text null, giving spgateway-null.
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.d(sb.toString(), message);
        }
    }

    public static void error(String tag, String message) {
        LogListener logMSDK = logListener;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.e(sb.toString(), message);
        }
    }

    public static void exception(String tag, @NonNull Throwable throwable) {
        LogListener logMSDK = logListener;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.error(sb.toString(), throwable);
        }
    }

    public static void info(String tag, String message) {
        LogListener logMSDK = logListener;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.i(sb.toString(), message);
        }
    }

    public static void verbose(String tag, String message) {
        LogListener logMSDK = logListener;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.v(sb.toString(), message);
        }
    }

    public static void warn(String tag, String message) {
        LogListener logMSDK = logListener;
        if (logMSDK != null) {
            StringBuilder sb = new StringBuilder("spgateway-");
            sb.append(tag);
            logMSDK.w(sb.toString(), message);
        }
    }
}
