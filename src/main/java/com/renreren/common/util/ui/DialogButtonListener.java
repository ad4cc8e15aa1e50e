/*
 * Runs one of three button actions, chosen by the int type fixed at construction, on the target
 * object the caller supplied. Type 0 treats target as a DialogTarget, dismisses the dialog and
 * reads LoginActivity.loginType. Type 1 treats target as an Activity and navigates to a fixed web
 * form address through the application navigator, leaving the dialog open. Any other type treats
 * target as a DialogHelper.DialogCallback. The caller must pair each type with a target of the
 * matching class, or the cast throws ClassCastException.
 */
package com.renreren.common.util.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.renreren.login.ui.activity.LoginActivity;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.navigator.NavigationUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                DialogTarget dialogTarget = (DialogTarget) target;
                dialogInterface.dismiss();
                if (dialogTarget != null) {
                    int loginType = LoginActivity.loginType;
                }
                break;
            case 1:
                Activity activity = (Activity) target;
                ShopeeApplication.getInstance().appComponent.navigator().navigate(activity,NavigationUtils.fromUrl("https://help.example/portal/webform/FORM_ID"));
                break;
            default:
                // The dialog is dismissed before onPositive runs; a null callback still dismisses
                // and only skips the call.
                DialogHelper.DialogCallback callback = (DialogHelper.DialogCallback) target;
                dialogInterface.dismiss();
                if (callback != null) {
                    callback.onPositive();
                }
                break;
        }
    }

    public DialogButtonListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
