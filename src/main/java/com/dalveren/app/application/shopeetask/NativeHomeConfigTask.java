/*
 * Startup task that preloads dynamic features through DynamicFeatureHelper only when
 * AnrOptConfig's home config flag is off. When the flag is on, execute returns without doing
 * anything.
 */
package com.dalveren.app.application.shopeetask;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.anr.AnrOptConfig;
import com.dalveren.app.apm.anr.DynamicFeatureHelper;

public final class NativeHomeConfigTask extends StartupTask {
  public NativeHomeConfigTask(ShopeeApplication sa) {
    super("ShopeeNativeHomeConfigurationTask", false, sa);
  }

  @SuppressLint("LongLogTag")
  @Override
  public void execute(@NonNull String taskName) {
    boolean enabled = AnrOptConfig.INSTANCE.getHomeConfigEnabled();
    if (enabled) {
      return;
    }

    DynamicFeatureHelper.preloadDynamicFeature();
  }
}
