/*
 * Startup task, passing false as its second StartupTask argument, whose execute reads the
 * application's appComponent field.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.AppUserComponent;

import org.jetbrains.annotations.NotNull;

public final class InternalConfigTask extends StartupTask {
  public InternalConfigTask(ShopeeApplication appCtx) {
    super("ShopeeInternalConfigTask", false, appCtx);
  }

  @Override
  public void execute(@NotNull String tag) {
    AppUserComponent appComponent = application.appComponent;
  }
}
