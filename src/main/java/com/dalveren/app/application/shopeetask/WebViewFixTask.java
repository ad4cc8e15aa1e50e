/*
 * Startup task that applies WebViewFixer. It runs the fix at once when the AnrOptConfig delay
 * switch is off. Otherwise it posts WebViewFixRunnable to the main-thread handler after a
 * configured delay.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.apm.anr.AnrOptConfig;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.fix.WebViewFixRunnable;
import com.dalveren.app.web.fix.WebViewFixer;
import com.renreren.common.thread.MainThreadExecutor;

import org.jetbrains.annotations.NotNull;

public final class WebViewFixTask extends StartupTask {
  @Override
  public void execute(@NotNull String tag) {
    boolean enabled =
        AnrOptConfig.INSTANCE.getConfigStore().getOrDefault("anr_opt_delay_run_web_view_fix_task", true);
    if (!enabled) {
      WebViewFixer.fix();
      return;
    }
    // Defaults to 30000 ms, i.e. 30 seconds, when the store holds no delay value.
    long millis =
        AnrOptConfig.INSTANCE.getConfigStore()
            .getOrDefault("anr_opt_run_web_view_fix_task_delay_mills", 30000);

    MainThreadExecutor.getHandler().postDelayed(WebViewFixRunnable.INSTANCE, millis);
  }

  public WebViewFixTask(@NotNull ShopeeApplication application) {
    super("ShopeeWebViewFixTask", true, application);
  }
}
