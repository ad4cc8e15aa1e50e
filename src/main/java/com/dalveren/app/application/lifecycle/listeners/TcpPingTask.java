/*
 * Disconnects push through the region's SpaAuthBridge API and is submitted by
 * TcpConnectionListener.refreshTcpConnection. Its trace begin and end use the
 * TcpConnectionListener$2 label and are recorded only on the main looper. The cast of
 * RegionApiHolder.getApi() throws ClassCastException when that API is not a SpaAuthBridge.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.os.Looper;

import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.monitor.trace.TraceLogger;

public final class TcpPingTask implements Runnable {

    public TcpPingTask() {
    }

    @Override
    public void run() {
        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            TraceLogger.begin("run",
                    "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener$2", "runnable");
        }
        final SpaAuthBridge spaAuthBridge = (SpaAuthBridge) RegionApiHolder.getApi();
        spaAuthBridge.disconnectPush();
        if (onMainThread) {
            TraceLogger.end("run",
                    "com/dalveren/app/application/lifecycle/listeners/TcpConnectionListener$2", "runnable");
        }
    }
}
