package com.dalveren.dalnezo.auth.password.ui.verify;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.dalveren.dalnezo.auth.auth.model.param.VerifyButtonInfo;

/**
 * Secondary button of the verify buttons dialog. It is the same as VerifyButtonClickListener except
 * that it passes false to handleButtonClick.
 */
public final class VerifyButtonSecondaryClickListener implements View.OnClickListener {
    public final VerifyPasswordDialogFragment fragment;
    public final Dialog dialog;
    public final Activity activity;
    public final VerifyButtonInfo buttonInfo;

    public VerifyButtonSecondaryClickListener(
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
        // The buttons dialog closes first. Whether handleActionButton runs is left to
        // VerifyDialogHelper calling onVerified.
        dialog.dismiss();
        VerifyDialogHelper.handleButtonClick(activity, buttonInfo, false, new VerifyDialogHelper.VerifyListener() {
            @Override
            public void onVerified() {
                VerifyPasswordDialogFragment.handleActionButton(fragment, buttonInfo);
            }
        });
    }
}
