/*
 * Clears the shared manager's isDialogShown flag when the upgrade dialog is dismissed, which lets
 * UpgradeActivityCallback start checks again.
 */
package com.dalveren.app.spp.upgrade;

import android.content.DialogInterface;

public final class UpgradeDismissListener implements DialogInterface.OnDismissListener {
  public final UpgradeDialogManager upgradeManager;

  public UpgradeDismissListener(UpgradeDialogManager upgradeManager) {
    this.upgradeManager = upgradeManager;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    this.upgradeManager.isDialogShown = false;
  }
}
