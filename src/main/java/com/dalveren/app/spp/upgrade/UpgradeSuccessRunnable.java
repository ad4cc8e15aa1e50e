/*
 * Main-thread half of a successful upgrade check, posted by UpgradeCheckCallback.onSuccess when
 * the gateway answers on another thread. It clears isChecking, then either shows the dialog over
 * the current activity when the result asks for an upgrade, or logs that no dialog is needed.
 */
package com.dalveren.app.spp.upgrade;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.spp.upgrade.model.UpgradeInfo;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.util.MainThreadHelper;
import com.dalveren.monitor.trace.TraceLogger;

public final class UpgradeSuccessRunnable implements Runnable {
  public final UpgradeDialogManager upgradeManager;
  public final UpgradeInfo upgradeInfo;

  public UpgradeSuccessRunnable(UpgradeDialogManager upgradeDialogManager,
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
    if (onMainThread) {
      TraceLogger.enter("run",
          "com/dalveren/app/spp/upgrade/AppForceUpgradeManager$sendCheckRequest$1$onSuccess$$inlined$runOnMainThread$1",
          "runnable");
    }
    this.upgradeManager.isChecking = false;
    if (this.upgradeInfo.isNeedToUpgrade()) {
      // When run directly off the main thread, the dialog step is handed to UpgradeDialogRunnable
      // on the main handler, because Android UI such as a dialog must be shown from the main
      // thread.
      if (MainThreadHelper.isMainThread()) {
        Activity activity =
            ShopeeApplication.getInstance().appComponent.activityTracker().getCurrentActivity();
        // Without a current activity the result is dropped, and isChecking stays false.
        if (activity != null) {
          this.upgradeManager.showDialog(activity, this.upgradeInfo);
        }
      } else {
        MainThreadHelper.getMainHandler()
            .post(new UpgradeDialogRunnable(this.upgradeManager, this.upgradeInfo));
      }
    } else {
      SpLoggerHelper.log(SpLoggerHelper.TAG,
          "AppUpgradeManager - no need to upgrade, don't show dialog.", null, 6);
    }
    if (onMainThread) {
      TraceLogger.exit("run",
          "com/dalveren/app/spp/upgrade/AppForceUpgradeManager$sendCheckRequest$1$onSuccess$$inlined$runOnMainThread$1",
          "runnable");
    }
  }
}
