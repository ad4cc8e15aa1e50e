/*
 * Same as the first-button listener except that the dialog flag is false; success goes to
 * SecondVerifyCallback and then to ExceptionActivity.handleVerified.
 */
package com.dalveren.dalnezo.auth.password.ui;

import android.view.View;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyDialogHelper;

public final class SecondButtonClickListener implements View.OnClickListener {
  public final ExceptionActivity parent;
  public final VerifyButtonInfo buttonInfo;

  public SecondButtonClickListener(ExceptionActivity activity, VerifyButtonInfo verifyButtonInfo) {
    this.parent = activity;
    this.buttonInfo = verifyButtonInfo;
  }

  @Override
  public final void onClick(View view) {
    ExceptionActivity activity = this.parent;
    VerifyButtonInfo verifyButtonInfo = this.buttonInfo;
    VerifyDialogHelper.show(activity.activityInstance,
        verifyButtonInfo,
        false,
        new SecondVerifyCallback(activity, verifyButtonInfo));
  }
}
