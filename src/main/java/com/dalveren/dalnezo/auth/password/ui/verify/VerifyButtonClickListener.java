package com.dalveren.dalnezo.auth.password.ui.verify;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;

/**
 * Primary button of the verify buttons dialog. It is the same as VerifyButtonSecondaryClickListener
 * except that it passes true to handleButtonClick.
 */
public final class VerifyButtonClickListener implements View.OnClickListener {
    public final VerifyPasswordDialogFragment fragment;
    public final Dialog dialog;
    public final Activity activity;
    public final VerifyButtonInfo buttonInfo;

    public VerifyButtonClickListener(
            VerifyPasswordDialogFragment fragment,
            Dialog dialog,
            Activity activity,
            VerifyButtonInfo info) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
        this.buttonInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The buttons dialog closes first. Only if VerifyDialogHelper calls onVerified does the
        // click reach handleActionButton.
        dialog.dismiss();
        VerifyDialogHelper.handleButtonClick(activity, buttonInfo, true, new VerifyDialogHelper.VerifyListener() {
            @Override
            public void onVerified() {
                VerifyPasswordDialogFragment.handleActionButton(fragment, buttonInfo);
            }
        });
    }
}
