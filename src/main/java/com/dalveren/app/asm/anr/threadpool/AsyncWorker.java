/*
 * Owns one background HandlerThread and its Handler, onto which main-thread task submissions are
 * posted. It also holds the two checks callers use to decide whether to post.
 */
package com.dalveren.app.asm.anr.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.shopeetask.AlphaLaunchConfig;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.app.util.ProcessUtils;

public final class AsyncWorker {
    /**
     * Created and started once, when the class is loaded, and never quit afterwards.
     */
    public static HandlerThread workerThread = new HandlerThread("asyncExecuteWorker");
    public static Handler workerHandler;

    static {
        try {
            // The fixer step runs before start(), and any failure is only reported, so the thread
            // still starts.
            if (AndroidxFixer.shouldFix()) {
                AndroidxFixer.fix(workerThread);
            }
        } catch (Throwable t) {
            LuBanMgr.getNonFatalTracker().reportException(t);
        }
        workerThread.start();
        // getLooper() waits until the started thread has its Looper, so the handler is usable once
        // class loading ends.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * whether async execute has been enabled
     */
    public static boolean isAsyncEnabled() {
        // Posting stays off in any process other than the main one, whatever the config flag says.
        if (!ProcessUtils.isMainProcess()) return false;
        return AlphaLaunchConfig.getInstance(ShopeeApplication.getInstance()).isEnabled("android_enable_thread_pool_async_execute");
    }

    /**
     * is current thread in main thread
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
