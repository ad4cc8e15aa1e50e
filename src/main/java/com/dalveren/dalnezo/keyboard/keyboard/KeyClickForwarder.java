/*
 * Relays key events to the keyboard's own callback and drops each event while no callback is set.
 * Confirm first hides the keyboard when autoHide is on, then notifies the callback; input and
 * delete are only forwarded.
 */
package com.dalveren.dalnezo.keyboard.keyboard;

import android.text.TextUtils;

import com.dalveren.dalnezo.keyboard.interfaces.KeyClickListener;

import java.util.Objects;

public final class KeyClickForwarder implements KeyClickListener {
  public final KeyboardBaseView keyboard;

  @Override
  public final void onInput(String label) {
    if (this.keyboard.keyClickCallback != null) {
      this.keyboard.keyClickCallback.onInput(label);
    }

    Objects.requireNonNull(this.keyboard);
    TextUtils.isEmpty(label);
  }

  @Override
  public final void onConfirm() {
    // The hide starts before the callback runs, so the slide-down has already begun when the
    // callback sees the confirm.
    if (this.keyboard.autoHide) {
      this.keyboard.hide();
    }

    if (this.keyboard.keyClickCallback != null) {
      this.keyboard.keyClickCallback.onConfirm();
    }

  }

  @Override
  public final void onDelete() {
    if (this.keyboard.keyClickCallback != null) {
      this.keyboard.keyClickCallback.onDelete();
    }

    Objects.requireNonNull(this.keyboard);
  }

  public KeyClickForwarder(KeyboardBaseView keyboardView) {
    this.keyboard = keyboardView;
  }
}
