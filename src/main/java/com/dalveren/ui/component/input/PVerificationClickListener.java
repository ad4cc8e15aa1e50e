/*
 * Click handler for PVerificationInput: it requests focus for the field, then posts a
 * ShowKeyboardRunnable built on it, so the runnable runs on the view's thread after the click
 * returns. Any exception is caught and ignored.
 */
package com.dalveren.ui.component.input;

import android.view.View;

import com.renreren.common.widget.input.ShowKeyboardRunnable;

public final class PVerificationClickListener implements View.OnClickListener {

    public final PVerificationInput inputView;

    public PVerificationClickListener(PVerificationInput inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        PVerificationInput inputView = this.inputView;
        try {
            inputView.requestFocus();
            inputView.post(new ShowKeyboardRunnable(inputView));
        } catch (Exception e) {
            e.toString();
        }
    }

}
