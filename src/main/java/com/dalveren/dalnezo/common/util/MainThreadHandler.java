package com.dalveren.dalnezo.common.util;

import android.os.Handler;
import android.os.Looper;

/** One handler on the main looper, shared by the payment screens to run work on the UI thread. */
public final class MainThreadHandler {
    private static volatile MainThreadHandler instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static MainThreadHandler getInstance() {
        if (instance == null) {
            synchronized (MainThreadHandler.class) {
                if (instance == null) {
                    instance = new MainThreadHandler();
                }
            }
        }
        return instance;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }
}
