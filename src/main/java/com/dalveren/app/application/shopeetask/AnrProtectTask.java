/*
 * Startup task, passing true as its second StartupTask argument, that starts ANR protection
 * through LuBanMgr and swallows any Throwable so startup goes on.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.LuBanMgr;

import org.jetbrains.annotations.NotNull;

public final class AnrProtectTask extends StartupTask {
  public AnrProtectTask(ShopeeApplication sa) {
    super("ShopeeAnrProtectTask", true, sa);
  }

  @Override
  public void execute(@NotNull String tag) {
    try {
      LuBanMgr.initAnrProtect();
    } catch (Throwable e) {
      // do nothing
    }
  }
}
