/*
 * Startup task that initializes LuBanMgr only when the Luban init flag is on. A config-store
 * switch, default false, chooses between running it inline on the calling thread and handing
 * ApmConfigRunnable to the IO thread pool.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.anr.AnrOptConfig;
import com.dalveren.luban.threads.ThreadPoolUtils;

import org.jetbrains.annotations.NotNull;

public final class ApmConfigTask extends StartupTask {
  public ApmConfigTask(ShopeeApplication sa) {
    super("ShopeeApmConfigTask", true, sa);
  }

  @Override
  public void execute(@NotNull String tag) {
    boolean lubanEnabled = AnrOptConfig.LubanFlags.INSTANCE.isLubanInitEnabled();

    // Read before the early return, so the store is queried even when Luban init is off.
    final boolean switchApmConfigThread =
        AnrOptConfig.INSTANCE.getConfigStore().getWithDefault("switch_apm_config_thread", Boolean.FALSE).booleanValue();
    if (!lubanEnabled) return;

    // 是否开启使用多线程执行 ApmConfig.
    if (switchApmConfigThread) {
      ThreadPoolUtils.executeIO(new ApmConfigRunnable());
    } else {
      Thread.currentThread().getName();
      LuBanMgr.initApplication(ShopeeApplication.getInstance());
    }
  }
}
