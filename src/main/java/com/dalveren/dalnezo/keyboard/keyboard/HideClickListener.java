/*
 * Click listener that hides its keyboard whatever autoHide says: it starts the slide-down
 * animation, then makes the view invisible.
 */
package com.dalveren.dalnezo.keyboard.keyboard;

import android.view.View;

public final class HideClickListener implements View.OnClickListener {
  public final KeyboardBaseView keyboard;

  @Override
  public final void onClick(View v) {
    this.keyboard.startAnimation(this.keyboard.hideAnimation);
    this.keyboard.setVisibility(View.INVISIBLE);
  }

  public HideClickListener(KeyboardBaseView keyboardView) {
    this.keyboard = keyboardView;
  }
}
