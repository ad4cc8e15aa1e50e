/*
 * Runs after the verify dialog opened by the first button succeeds. It ends the exception screen
 * with code 26 when the button's actionType is 2, and with the bean's own code otherwise.
 */
package com.dalveren.dalnezo.auth.password.ui;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyDialogHelper;

public final class FirstVerifyCallback implements VerifyDialogHelper.VerifyListener {
  public final ExceptionActivity parent;
  public final VerifyButtonInfo info;

  public FirstVerifyCallback(ExceptionActivity activity, VerifyButtonInfo verifyButtonInfo) {
    this.parent = activity;
    this.info = verifyButtonInfo;
  }

  @Override
  public final void onVerified() {
    ExceptionActivity.handleVerified(this.parent, this.info);
  }
}
