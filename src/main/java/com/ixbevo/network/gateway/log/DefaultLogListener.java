package com.ixbevo.network.gateway.log;

import android.util.Log;

import com.ixbevo.network.gateway.api.LogListener;

/**
 * Used when the gateway config carries no log listener: writes every line to logcat.
 */
public final class DefaultLogListener implements LogListener {
    @Override
    public void warn(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }

    @Override
    public void error(String tag, Throwable throwable) {
        Log.e(tag, throwable.getMessage(), throwable);
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
