/*
 * Static helpers for posting work to the UI thread's frame loop.
 */
package com.dalveren.app.application;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public final class MainThreadHelper {

    public static final class FrameScheduler {
        public static void postFrame(Runnable runnable) {
            // Choreographer.getInstance is per thread and throws if the calling thread has no
            // Looper.
            Choreographer.getInstance().postFrameCallback(new FrameCallbackAdapter(runnable));
        }
    }

    public static final class HandlerFactory {
        public static Handler createHandler(Looper looper) {
            // Messages from an async Handler skip sync barriers, and createAsync needs API 28.
            return Handler.createAsync(looper);
        }
    }
}
