/*
 * Forwards a successful verify dialog from the second button to ExceptionActivity.handleVerified,
 * which ends the screen with code 26 for actionType 2 and with the bean's error code otherwise.
 */
package com.dalveren.dalnezo.auth.password.ui;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyDialogHelper;

public final class SecondVerifyCallback implements VerifyDialogHelper.VerifyListener {
  public final ExceptionActivity parent;
  public final VerifyButtonInfo info;

  public SecondVerifyCallback(ExceptionActivity activity, VerifyButtonInfo verifyButtonInfo) {
    this.parent = activity;
    this.info = verifyButtonInfo;
  }

  @Override
  public final void onVerified() {
    ExceptionActivity.handleVerified(this.parent, this.info);
  }
}
