package com.dalveren.app.application.shopeetask;

import com.dalveren.app.apm.anr.AnrOptConfig;
import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class WebViewFixTask extends StartupTask {
  @Override
  public void execute(@NotNull String tag) {
    boolean enabled =
        AnrOptConfig.INSTANCE.getConfigStore().getOrDefault("anr_opt_delay_run_web_view_fix_task", true);
    if (!enabled) {
      return;
    }
    long millis =
        AnrOptConfig.INSTANCE.getConfigStore()
            .getOrDefault("anr_opt_run_web_view_fix_task_delay_mills", 30000);
  }

  public WebViewFixTask(@NotNull ShopeeApplication application) {
    super("ShopeeWebViewFixTask", true, application);
  }
}
