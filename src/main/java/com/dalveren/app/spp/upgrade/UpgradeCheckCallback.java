/*
 * Receives the gateway's answer to an upgrade check and handles it on the main thread. When called
 * on another thread, it posts UpgradeErrorRunnable or UpgradeSuccessRunnable, which repeat the
 * same steps there. On either path the manager's isChecking flag is cleared first, so a later
 * check is allowed. The error is then logged, or, if the result asks for an upgrade, the dialog is
 * shown over the current activity.
 */
package com.dalveren.app.spp.upgrade;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.spp.upgrade.model.UpgradeInfo;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.util.MainThreadHelper;
import com.ixbevo.network.gateway.api.GatewayCallback;

public final class UpgradeCheckCallback implements GatewayCallback<UpgradeInfo> {
  public final UpgradeDialogManager upgradeManager;

  public UpgradeCheckCallback(UpgradeDialogManager upgradeDialogManager) {
    this.upgradeManager = upgradeDialogManager;
  }

  @Override
  public final void onError(int code, String message, String detail) {
    UpgradeDialogManager upgradeDialogManager = this.upgradeManager;
    if (MainThreadHelper.isMainThread()) {
      // Cleared before logging, so a failed request does not leave the manager marked as busy.
      upgradeDialogManager.isChecking = false;
      SpLoggerHelper.log(SpLoggerHelper.TAG,
          "AppUpgradeManager - checkAppForceUpgrade error " + code + " " + message + " " + detail, null, 6);
      return;
    }
    MainThreadHelper.getMainHandler()
        .post(new UpgradeErrorRunnable(upgradeDialogManager, code, message, detail));
  }

  @Override
  public final void onSuccess(UpgradeInfo result) {
    UpgradeInfo upgradeInfo = result;
    UpgradeDialogManager upgradeDialogManager = this.upgradeManager;
    if (MainThreadHelper.isMainThread()) {
      upgradeDialogManager.isChecking = false;
      if (upgradeInfo.isNeedToUpgrade()) {
        if (MainThreadHelper.isMainThread()) {
          Activity activity =
              ShopeeApplication.getInstance().appComponent.activityTracker().getCurrentActivity();
          // With no current activity the result is dropped; nothing here keeps it for a later
          // screen.
          if (activity != null) {
            upgradeDialogManager.showDialog(activity, upgradeInfo);
          }
        } else {
          MainThreadHelper.getMainHandler()
              .post(new UpgradeDialogRunnable(upgradeDialogManager, upgradeInfo));
        }
      } else {
        SpLoggerHelper.log(SpLoggerHelper.TAG,
            "AppUpgradeManager - no need to upgrade, don't show dialog.", null, 6);
      }
    } else {
      MainThreadHelper.getMainHandler()
          .post(new UpgradeSuccessRunnable(upgradeDialogManager, upgradeInfo));
    }
  }
}
