/*
 * Logs, then launches one StartupStage's providers, and makes sure LaunchManager.launchStage runs
 * on the main thread by posting ProviderLaunchRunnable when needed.
 */
package com.dalveren.app.startup;

import com.dalveren.app.util.MainThreadHelper;
import com.dalveren.sdk.util.SdkUtil;

public final class ProviderLaunchTask implements Runnable {

  public final StartupStage stage;
  public final long delayMs;

  public ProviderLaunchTask(StartupStage stage, long delayMs) {
    this.stage = stage;
    this.delayMs = delayMs;
  }

  @Override
  public final void run() {
    // delayMs appears only in this log text; the task itself does not wait.
    SdkUtil
        .logInfoService("InitialProvider", "launch " + stage.name() + " now after delay: " + delayMs + " ms");
    if (MainThreadHelper.isMainThread()) {
      LaunchManager.INSTANCE.launchStage(stage);
    } else {
      MainThreadHelper.getMainHandler().post(new ProviderLaunchRunnable(stage));
    }
  }

}
