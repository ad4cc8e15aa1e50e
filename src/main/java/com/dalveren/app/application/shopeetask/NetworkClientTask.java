package com.dalveren.app.application.shopeetask;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.ixbevo.merge_common.utils.EnvUtils;

import org.jetbrains.annotations.NotNull;

public final class NetworkClientTask extends StartupTask {
  public NetworkClientTask(ShopeeApplication sa) {
    super("ShopeeNetworkClientTask", false, sa);
  }

  @Override
  public void execute(@NotNull String tag) {
    boolean isIdRegion = EnvUtils.isIdRegion();
    if (isIdRegion) {
    }

    ShopeeApplication app = application;
    IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
  }
}
