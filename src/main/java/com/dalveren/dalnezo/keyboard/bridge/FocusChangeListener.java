/*
 * Drives the numeric keyboard from the input's focus. Gaining focus attaches it and slides it in
 * through the owning task's module, losing focus runs the module's hide path, and in both cases a
 * "focus" event carrying "true" or "false" and the tag goes to JavaScript.
 */
package com.dalveren.dalnezo.keyboard.bridge;

import android.view.View;

import com.dalveren.dalnezo.keyboard.keyboard.KeyboardNumView;

import com.dalveren.sdk.util.SdkUtil;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final KeyboardNumView view;
    public final ShowKeyboardTask owner;

    public FocusChangeListener(ShowKeyboardTask owner, KeyboardNumView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SdkUtil.logDebugPrefixed("SPPNumKeyboardModule", "---show tag is %s---" + owner.tag);
            owner.module.showKbd(owner.tag, view, false, true);
        } else {
            SdkUtil.logDebugPrefixed("SPPNumKeyboardModule", "---hide tag is %s---" + owner.tag);
            owner.module.hideKbd(owner.tag, view);
        }
        owner.module.sendEventToRN(owner.tag, "focus", Boolean.toString(hasFocus));
    }
}
