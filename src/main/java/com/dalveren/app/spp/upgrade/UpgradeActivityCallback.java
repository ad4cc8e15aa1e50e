/*
 * Starts a background forced-upgrade check each time an activity has been created, unless the
 * shared UpgradeDialogManager reports that its dialog is already on screen.
 */
package com.dalveren.app.spp.upgrade;

import android.app.Activity;
import android.app.Application;

import com.dalveren.sz.bizcommon.concurrent.ThreadDispatcher;
import com.ixbevo.merge_common.services.ActivityTracker;

import org.jetbrains.annotations.NotNull;

public final class UpgradeActivityCallback extends ActivityTracker.NoOpActivityLifecycleListener {
  public final UpgradeDialogManager upgradeManager;

  public UpgradeActivityCallback(UpgradeDialogManager upgradeDialogManager) {
    this.upgradeManager = upgradeDialogManager;
  }

  @Override
  public final void onActivityPostCreated(@NotNull Application application,
      @NotNull Activity activity) {
    UpgradeDialogManager upgradeDialogManager = this.upgradeManager;
    // UpgradeDismissListener clears isDialogShown when the dialog is dismissed, so checks start
    // again after the dialog closes. While the flag is true, each newly created activity skips the
    // check.
    if (!upgradeDialogManager.isDialogShown) {
      ThreadDispatcher.runInBackground(new ForceUpgradeCheckTask(upgradeDialogManager));
    }
  }
}
