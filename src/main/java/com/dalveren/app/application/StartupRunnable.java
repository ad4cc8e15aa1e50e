/*
 * Runnable with two startup jobs chosen by kind. Kind 0 asks androidx ProfileInstaller to write
 * the app profile off the calling thread. Any other kind rechecks, under a lock, whether a
 * foreground app with no counted started activities is now in the background, and updates the
 * endpoint SDK's shared state.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.sz.endpoint.EndPointSdk;
import com.dalveren.sz.endpoint.endpointservice.utils.EPAppUtil;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public StartupRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        if (kind == 0) {
            // With core size 0, one thread at most, zero keep-alive and an unbounded queue, tasks
            // run one at a time on a single thread that exits once idle.
            ExecutorProxy.execute(new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()),
                    () -> androidx.profileinstaller.ProfileInstaller.writeProfile(context));
            return;
        }
        boolean foreground = EPAppUtil.isForeground;
        // The lock makes the read and update of isForeground one step, and the callback fires only
        // when it turns from true to false.
        synchronized (EPAppUtil.class) {
            if (EPAppUtil.isForeground) {
                if (EPAppUtil.startedActivityCount.get() <= 0) {
                    EPAppUtil.isForeground = !EPAppUtil.isAppInBackground(context);
                    if (!EPAppUtil.isForeground) {
                        // Notify the endpoint service that the app went to the background.
                        EndPointSdk.BackgroundCallback callback = EndPointSdk.backgroundCallback;
                        if (callback != null) {
                            androidx.appcompat.d.P();
                            callback.onAppBackground();
                        }
                    } else {
                        // If the app is still visible, compareAndSet moves a count of 0 to 1 and
                        // leaves any other value alone.
                        EPAppUtil.startedActivityCount.compareAndSet(0, 1);
                    }
                }
            }
        }
    }
}
