/*
 * Click listener that hides the given keyboard through its hide method, but only while that
 * keyboard's autoHide flag is true.
 */
package com.dalveren.dalnezo.keyboard.keyboard;

import android.view.View;

public final class AutoHideClickListener implements View.OnClickListener {
  public final KeyboardBaseView keyboard;

  @Override
  public final void onClick(View v) {
    if (this.keyboard.autoHide) {
      this.keyboard.hide();
    }

  }

  public AutoHideClickListener(KeyboardBaseView keyboardView) {
    this.keyboard = keyboardView;
  }
}
