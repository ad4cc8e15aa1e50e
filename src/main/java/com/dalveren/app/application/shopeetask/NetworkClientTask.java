package com.dalveren.app.application.shopeetask;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.IdRegionInitializer;
import com.dalveren.app.util.IntentLauncher;
import com.ixbevo.merge_common.utils.EnvUtils;

import org.jetbrains.annotations.NotNull;

public final class NetworkClientTask extends StartupTask {
  public NetworkClientTask(ShopeeApplication sa) {
    super("ShopeeNetworkClientTask", false, sa);
  }

  @Override
  public void execute(@NotNull String tag) {
    boolean isIdRegion = EnvUtils.isIdRegion();
    // ID-region setup runs before the connectivity receiver is registered.
    if (isIdRegion) {
      IdRegionInitializer.init();
    }

    ShopeeApplication app = application;
    IntentLauncher receiver = new IntentLauncher();
    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    // The filter has one action, so countActions() is 1 and flag 2
    // (ContextCompat.RECEIVER_EXPORTED) is used; 4 (not exported) applies only to an empty filter.
    ContextCompat.registerReceiver(app, receiver, filter, filter.countActions() > 0 ? 2 : 4);
  }
}
