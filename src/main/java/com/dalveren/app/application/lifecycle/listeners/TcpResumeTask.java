/*
 * The counterpart of TcpPingTask: reconnects push through the region's SpaAuthBridge API and is
 * submitted by TcpConnectionListener on every post-created callback. Its trace pair uses the
 * TcpConnectionListener$1 label and is recorded only on the main looper.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.os.Looper;

import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.monitor.trace.TraceLogger;

public final class TcpResumeTask implements Runnable {

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener$1", "runnable");
        }
        final SpaAuthBridge spaAuthBridge = (SpaAuthBridge) RegionApiHolder.getApi();
        spaAuthBridge.connectPush();
        if (onMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener$1", "runnable");
        }
    }
}
