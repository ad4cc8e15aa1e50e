/*
 * Dialog callback for the action box: a positive answer forwards to the view's presenter as a
 * confirmation, and a negative answer does nothing.
 */
package com.dalveren.app.ui.actionbox2.view;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class ActionBoxDialogListener implements DialogHelper.DialogCallback {

    public final ActionBoxBaseView actionBoxView;

    @Override
    public final void onPositive() {
        this.actionBoxView.presenter.onConfirmDialog();
    }
    @Override
    public final void onNegative() {
    }

    public ActionBoxDialogListener(ActionBoxBaseView actionBoxView) {
        this.actionBoxView = actionBoxView;
    }
}
