/*
 * Removes the last typed character from the bound VerifyCodeEditText and redraws its cells. With
 * nothing entered it does nothing, so extra deletes are harmless.
 */
package com.ixbevo.widget.edittext;

import com.ixbevo.widget.keyboard.KeyboardBaseView;

public final class DeleteKeyListener
    implements KeyboardBaseView.KeyClickCallback {

    public final VerifyCodeEditText editText;

    public final void onDelete() {
        if (editText.inputCode.length() > 0) {
            editText.inputCode.deleteCharAt(editText.inputCode.length() - 1);
            editText.refreshViews();
        }
    }

    public DeleteKeyListener(VerifyCodeEditText editText) {
        this.editText = editText;
    }
}
