package com.dalveren.app.application.shopeetask;

import android.content.IntentFilter;
import android.os.Build;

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
    // The filter has one action, so countActions() is 1 and flag 2 (exported) is used; 4 (not
    // exported) applies only to an empty filter. The served androidx core has no
    // ContextCompat.registerReceiver with flags: flags reach the platform from API 33.
    int flags = filter.countActions() > 0 ? 2 : 4;
    if (Build.VERSION.SDK_INT >= 33) {
      app.registerReceiver(receiver, filter, flags);
    } else {
      app.registerReceiver(receiver, filter);
    }
  }
}
