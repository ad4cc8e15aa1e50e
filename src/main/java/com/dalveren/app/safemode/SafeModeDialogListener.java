/*
 * Dialog callback that restarts the app whichever button is pressed. Both buttons go through
 * clearAndRestart, which on the home screen saves ReactManager's latest id into the app status
 * store's timestampPref before calling restartApp.
 */
package com.dalveren.app.safemode;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppStatusStore;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.home.HomeActivity;

public final class SafeModeDialogListener implements DialogHelper.DialogCallback {

  public final Activity activity;

  public SafeModeDialogListener(Activity activity) {
    super();
    this.activity = activity;
  }

  public final void clearAndRestart() {
    // Only the home screen stores the current React id before the restart
    if (this.activity instanceof HomeActivity) {
      AppStatusStore appStore = ShopeeApplication.getInstance().appComponent.appStatusStore();
      long timestamp = ReactManager.getInstance().getLatestId();
      appStore.timestampPref.setValue(timestamp);
    }
    // The restart runs for every activity, not only the home screen.
    ShopeeApplication.restartApp(false, null, null);
  }

  @Override
  public void onPositive() {
    this.clearAndRestart();
  }

  @Override
  public void onNegative() {
    this.clearAndRestart();
  }
}
