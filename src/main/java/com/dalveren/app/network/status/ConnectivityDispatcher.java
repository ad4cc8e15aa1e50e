/*
 * Logs each connectivity change and replays its two arguments to every listener in
 * NetworkStatusMonitor's listener set. The loop runs while holding the lock on
 * NetworkStatusMonitor.INSTANCE.
 */
package com.dalveren.app.network.status;

import com.dalveren.app.network.status.connectivity.ConnectivityListener;
import com.dalveren.luban.base.logger.LLog;

import java.util.Set;

public final class ConnectivityDispatcher implements ConnectivityListener {
   @Override
   public final void onConnectivityChanged(boolean connectivityChanged, int networkState) {
      LLog.INSTANCE.log("NetUtils", "network connectivity changed, networkState is " + networkState);
      // Holding this lock blocks any other block synchronized on the monitor until every listener
      // has returned.
      synchronized (NetworkStatusMonitor.INSTANCE) {
         for (ConnectivityListener listener : (Set<ConnectivityListener>) NetworkStatusMonitor.listeners.getValue()) {
            listener.onConnectivityChanged(connectivityChanged, networkState);
         }
      }
   }
}
