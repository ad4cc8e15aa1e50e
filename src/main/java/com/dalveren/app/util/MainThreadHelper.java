package com.dalveren.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread: whether the caller runs on it, and one shared handler that posts to it.
 */
public final class MainThreadHelper {
    private static volatile Handler mainHandler;

    private MainThreadHelper() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static Handler getMainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (MainThreadHelper.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }
}
