/*
 * Startup task, passing false as its second StartupTask argument, whose execute does nothing.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class HmsModuleTask extends StartupTask {
  public HmsModuleTask(ShopeeApplication sa) {
    super("ShopeeHmsModuleTask", false, sa);
  }

  @Override
  public void execute(@NotNull String processName) {}
}
