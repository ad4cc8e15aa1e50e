/*
 * Text watcher that, after each edit, sets the keyboard's confirm key enabled or disabled from the
 * keyboard's regulation object; the other two hooks do nothing.
 */
package com.dalveren.dalnezo.keyboard.keyboard;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.exoplayer2.q0;

public final class ConfirmKeyTextWatcher implements TextWatcher {
  public final KeyboardBaseView keyboardView;

  @Override
  public final void afterTextChanged(Editable editable) {
    // Does nothing while no confirm key exists, or after setConfirmKeyEnable has cleared the
    // regulation object.
    if (this.keyboardView.confirmKey != null && this.keyboardView.regulationInterface != null) {
      this.keyboardView.confirmKey.setEnabled(((q0)this.keyboardView.regulationInterface).hasText());
    }

  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int p1, int p2, int p3) {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int p1, int p2, int p3) {
  }

  public ConfirmKeyTextWatcher(KeyboardBaseView keyboardBaseView) {
    this.keyboardView = keyboardBaseView;
  }
}
