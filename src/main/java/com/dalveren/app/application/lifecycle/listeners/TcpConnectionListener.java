/*
 * Disconnects push through TcpPingTask on the pre-created callback and reconnects it through
 * TcpResumeTask on every post-created callback. The region decides the disconnect: in the ID
 * region a logged-in user gets a delayed run() on the main looper, which disconnects only if no
 * post-created callback came first; in the MY region a remote boolean decides whether to
 * disconnect at once; any other region disconnects at once. inForeground and removeCallbacks
 * together cancel a pending delayed disconnect.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.monitor.trace.TraceLogger;
import com.ixbevo.merge_common.services.ActivityTracker;
import com.ixbevo.merge_common.utils.EnvUtils;

public final class TcpConnectionListener extends ActivityTracker.NoOpActivityLifecycleListener implements Runnable {

    public boolean inForeground = true;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, the next ID-region schedule waits 60000 ms instead of 3000 and resets the flag to
     * false.
     */
    public boolean longDelayNext = false;

    @Override
    public void onActivityPreCreated(Application application, Activity activity) {
        inForeground = true;
        if (EnvUtils.isIdRegion()) {
            // Logged-out users get no scheduled disconnect, but inForeground is already true.
            if (!SppAuthManager.getInstance().isLoggedIn()) return;
            ShopeeApplication.getInstance();
            int delay = 3000;
            if (longDelayNext) {
                delay = 60000;
                longDelayNext = false;
            }
            mainHandler.postDelayed(this, delay);
        } else if (EnvUtils.isMyRegion()) {
            if (ShopeeApplication.getInstance().appComponent.miscUtil()
                    .getBoolean("spp_network-android", "disconnect_tcp_in_background", false)) {
                refreshTcpConnection();
            }
        } else {
            refreshTcpConnection();
        }

    }

    @Override
    public void onActivityPostCreated(Application application, Activity activity) {
        inForeground = false;
        // Cancels a pending ID-region disconnect before reconnecting.
        mainHandler.removeCallbacks(this);

        // The reconnect is submitted in every region, whether or not a disconnect happened.
        ThreadManager.INSTANCE.execute(new TcpResumeTask());
    }

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run", "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener",
                    "runnable");
        }
        // Checked again in case run() was dequeued after the post-created callback.
        if (inForeground) {
            refreshTcpConnection();
        }
        if (onMainThread) {
            TraceLogger.end("run", "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener",
                    "runnable");
        }
    }

    public final void refreshTcpConnection() {
        ThreadManager.INSTANCE.execute(new TcpPingTask());
    }

}
