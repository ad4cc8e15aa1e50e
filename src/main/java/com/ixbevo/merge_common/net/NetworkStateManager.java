/*
 * Keeps one process-wide manager that registers a receiver for connectivity-change broadcasts in
 * its constructor. For each such broadcast, it calls onNetworkStateChanged on every non-null entry
 * in listeners. getInstance creates the manager lazily, so registration happens on its first call.
 * Every onReceive is wrapped in TraceLogger begin and end calls with matching arguments.
 */
package com.ixbevo.merge_common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.appcompat.c;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sdk.util.SdkUtil;

import java.util.List;

public final class NetworkStateManager {
    /**
     * volatile, so an instance built under the lock is fully visible to threads taking the
     * unlocked fast path.
     */
    public static volatile NetworkStateManager instance;
    public final List<NetworkStateListener> listeners = c.d();

    public final class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            TraceLogger.begin("onReceive", "com/ixbevo/merge_common/net/NetworkStateManager$NetworkStateReceiver", "broadcast");
            // The early return still ends the trace, keeping begin and end paired on every path.
            if (intent == null) {
                TraceLogger.end("onReceive", "com/ixbevo/merge_common/net/NetworkStateManager$NetworkStateReceiver", "broadcast");
                return;
            }
            // Any other action skips the listeners and only ends the trace.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                SdkUtil.logDebugService("NetworkStateManager", "[onNetworkStateChange]");
                for (NetworkStateListener networkStateListener : NetworkStateManager.this.listeners) {
                    if (networkStateListener != null) {
                        networkStateListener.onNetworkStateChanged();
                    }
                }
            }
            TraceLogger.end("onReceive", "com/ixbevo/merge_common/net/NetworkStateManager$NetworkStateReceiver", "broadcast");
        }
    }

    public static NetworkStateManager getInstance() {
        NetworkStateManager networkStateManager;
        // A single read into a local lets the common case return without locking.
        NetworkStateManager networkStateManager2 = instance;
        if (networkStateManager2 != null) {
            return networkStateManager2;
        }
        synchronized (NetworkStateManager.class) {
            // Checked again under the lock, since another thread may have created the instance
            // meanwhile.
            if (instance == null) {
                instance = new NetworkStateManager();
            }
            networkStateManager = instance;
        }
        return networkStateManager;
    }

    public NetworkStateManager() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // 2: exported receiver, 4: not exported
        int flags = intentFilter.countActions() > 0 ? 2 : 4;
        // The androidx core in use has no ContextCompat.registerReceiver with flags. Flags reach
        // the platform from API 33; before that a receiver registered at run time is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            androidx.cardview.AppSessionState.h.registerReceiver(new NetworkStateReceiver(), intentFilter, flags);
        } else {
            androidx.cardview.AppSessionState.h.registerReceiver(new NetworkStateReceiver(), intentFilter);
        }
    }
}
