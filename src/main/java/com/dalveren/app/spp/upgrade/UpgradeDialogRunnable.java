/*
 * Shows the upgrade dialog for a stored UpgradeInfo over whichever activity is current when the
 * runnable runs. The upgrade callbacks post it to the main handler when they are not on the main
 * thread.
 */
package com.dalveren.app.spp.upgrade;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.spp.upgrade.model.UpgradeInfo;
import com.dalveren.monitor.trace.TraceLogger;

public final class UpgradeDialogRunnable implements Runnable {
  public final UpgradeDialogManager upgradeManager;
  public final UpgradeInfo upgradeInfo;

  public UpgradeDialogRunnable(UpgradeDialogManager upgradeDialogManager,
      UpgradeInfo upgradeInfo) {
    this.upgradeManager = upgradeDialogManager;
    this.upgradeInfo = upgradeInfo;
  }

  @Override
  public final void run() {
    boolean onMainThread;
    if (Looper.getMainLooper() == Looper.myLooper()) {
      onMainThread = true;
    } else {
      onMainThread = false;
    }
    // Trace enter and exit are recorded only on the main looper. The flag is computed once, so
    // both calls are either made together or skipped together.
    if (onMainThread) {
      TraceLogger.enter("run",
          "com/dalveren/app/spp/upgrade/AppForceUpgradeManager$sendCheckRequest$1$onSuccess$lambda-2$$inlined$runOnMainThread$1",
          "runnable");
    }
    Activity activity = ShopeeApplication.getInstance().appComponent.activityTracker().getCurrentActivity();
    // Without a current activity no dialog is shown.
    if (activity != null) {
      this.upgradeManager.showDialog(activity, this.upgradeInfo);
    }
    if (onMainThread) {
      TraceLogger.exit("run",
          "com/dalveren/app/spp/upgrade/AppForceUpgradeManager$sendCheckRequest$1$onSuccess$lambda-2$$inlined$runOnMainThread$1",
          "runnable");
    }
  }
}
