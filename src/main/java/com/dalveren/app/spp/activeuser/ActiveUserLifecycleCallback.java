package com.dalveren.app.spp.activeuser;

import android.app.Activity;
import android.app.Application;

import com.renreren.common.thread.MainThreadExecutor;
import com.ixbevo.merge_common.services.ActivityTracker;

import org.jetbrains.annotations.NotNull;

public final class ActiveUserLifecycleCallback extends ActivityTracker.NoOpActivityLifecycleListener {
  @Override
  public final void onActivityPostCreated(@NotNull Application application,
      @NotNull Activity activity) {
    // Reading the instance makes sure the store class is initialised.
    ActiveUserStore activeUserStore = ActiveUserStore.INSTANCE;
    // Posted to the main handler rather than run inline, so the wakeup task runs after the current
    // main-thread message finishes.
    MainThreadExecutor.getHandler().post(StartupTask.WAKEUP_TASK);
    // The tracker's saved config (its event strategies) is applied the same way.
    MainThreadExecutor.getHandler().post(StartupTask.CONFIG_TASK);
  }
}
