/*
 * Owns one Handler bound to the main Looper, for posting work to the main thread.
 */
package com.dalveren.dalnezo.auth.password.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
