/*
 * Chooses a connectivity backend once, in the constructor, and forwards connection-type and
 * connection-name queries to it. If no app context or ConnectivityManager is available, it uses
 * NoOpConnectivity. Otherwise it uses ConnectivityManagerMonitor on API 24 and above, or
 * LegacyConnectivityMonitor below that, and both receive the given listener.
 */
package com.dalveren.app.network.status.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.dalveren.luban.common.utils.app.SystemServiceUtils;
import com.dalveren.luban.common.utils.context.AppContextHolder;

import org.jetbrains.annotations.NotNull;

public final class ConnectivityMonitor implements ConnectivityInfo {
   @NotNull
   public final ConnectivityInfo delegate;

   public ConnectivityMonitor(ConnectivityListener listener) {
      Context context = AppContextHolder.appContext;
      ConnectivityManager manager;
      // If AppContextHolder.appContext is still null at construction, this object keeps the no-op
      // delegate for its whole lifetime.
      if (context != null) {
         manager = SystemServiceUtils.getConnectivityManager(context);
      } else {
         manager = null;
      }

      // API 24+ uses the network callback based monitor, older versions the legacy one
      delegate = manager == null ? NoOpConnectivity.INSTANCE
            : Build.VERSION.SDK_INT >= 24 ? new ConnectivityManagerMonitor(manager, listener)
            : new LegacyConnectivityMonitor(manager, listener);
   }

   @Override
   public final int getConnectionType() {
      // a failed lookup reports connection type 0
      try {
         return delegate.getConnectionType();
      } catch (Throwable e) {
         return 0;
      }
   }

   @Override
   @NotNull
   public final String getConnectionName() {
      // Unlike getConnectionType, this call lets any exception thrown by the delegate propagate to
      // the caller.
      return delegate.getConnectionName();
   }
}
