/*
 * Relays the numeric keyboard's keys both to JavaScript and to the bound edit text. A typed key is
 * reported as a "char" event and then inserted at the caret, delete reports "back" and removes
 * text, and confirm reports "done" before the keyboard is hidden for the owning task's tag.
 */
package com.dalveren.dalnezo.keyboard.bridge;

import com.facebook.react.views.textinput.ReactEditText;
import com.dalveren.dalnezo.keyboard.interfaces.KeyClickListener;
import com.dalveren.dalnezo.keyboard.keyboard.KeyboardNumView;

public final class KeyboardKeyCallback implements KeyClickListener {
    public final ReactEditText editText;
    public final KeyboardNumView view;
    public final ShowKeyboardTask owner;

    public KeyboardKeyCallback(ShowKeyboardTask owner, ReactEditText editText, KeyboardNumView view) {
        this.owner = owner;
        this.editText = editText;
        this.view = view;
    }

    @Override
    public final void onInput(String keyChar) {
        owner.module.keyPress(owner.tag, keyChar);
        owner.module.addChar(editText, keyChar);
    }

    @Override
    public final void onDelete() {
        owner.module.keyPress(owner.tag, "back");
        owner.module.deleteChar(editText);
    }

    @Override
    public final void onConfirm() {
        owner.module.keyPress(owner.tag, "done");
        view.setAutoHide(false);
        owner.module.hideKbd(owner.tag, view);
    }
}
