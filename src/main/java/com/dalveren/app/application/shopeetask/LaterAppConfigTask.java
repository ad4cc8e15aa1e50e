/*
 * Startup task, passing false as its second StartupTask argument, that initializes DeviceUtils
 * with the application held by StartupTask.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.DeviceUtils;

import org.jetbrains.annotations.NotNull;

public final class LaterAppConfigTask extends StartupTask {
  public LaterAppConfigTask(ShopeeApplication sa) {
    super("ShopeeLaterAppConfigTask", false, sa);
  }

  @Override
  public void execute(@NotNull String processName) {
    DeviceUtils.init(application);
  }
}
