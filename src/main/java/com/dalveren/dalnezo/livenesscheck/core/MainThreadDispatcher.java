package com.dalveren.dalnezo.livenesscheck.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a handler on the main looper, used to deliver network callbacks.
 */

public final class MainThreadDispatcher {

    /**
     * Tasks posted here run on the main thread, whichever thread posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
}
