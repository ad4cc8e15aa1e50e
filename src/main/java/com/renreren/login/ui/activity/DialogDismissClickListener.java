/*
 * Dismisses the clicked dialog on any button. Two shared instances are provided, with variants 0
 * and 1. Any variant other than 0 takes the default branch, and both branches end in the same
 * dismiss call, so the variant does not change the outcome.
 */
package com.renreren.login.ui.activity;

import android.content.DialogInterface;

import com.dalveren.dalnezo.auth.ui.BiometricGuideActivity;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public static final DialogDismissClickListener linkDismissListener = new DialogDismissClickListener(0);
    public static final DialogDismissClickListener biometricDismissListener = new DialogDismissClickListener(1);
    public final int variant;

    public DialogDismissClickListener(int i) {
        this.variant = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                int i2 = THVNLinkShopeeActivity.DEFAULT_FLAG;
                dialogInterface.dismiss();
                return;
            default:
                int i3 = BiometricGuideActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
        }
    }
}
