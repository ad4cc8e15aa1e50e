/*
 * Routes a click to one of four actions chosen by the kind given at construction. The target must
 * be of the type that kind expects, or the cast throws ClassCastException. Kind 0 opens the
 * configured help URL from a LoginActivity. Kind 1 asks a PhoneLoginView's navigator to navigate.
 * Kind 2 hands the click to LcpModule. Any other value acts on a BottomSheetDialogFragment.
 */
package com.renreren.login.ui.activity;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.auth2.login.BaseLoginView;
import com.dalveren.app.ui.auth2.login.PhoneLoginView;
import com.dalveren.luban.api.ui.UIModuleApi;
import com.dalveren.luban.module.lcp.business.LcpModule;
import com.dalveren.ui.component.bottomsheet.BottomSheetDialogFragment;
import com.ixbevo.merge_common.ccms2.CcmsConfig;
import com.ixbevo.merge_common.ccms2.CcmsHelpUrls;

import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                int i = LoginActivity.DEFAULT_STATE;
                Objects.requireNonNull(loginActivity);
                CcmsConfig ccmsConfig = CcmsConfig.INSTANCE;
                CcmsHelpUrls.Companion companion = CcmsHelpUrls.instance;
                // Reads the "help_center_url" config value, with CcmsHelpUrls.helpUrl passed as
                // the default.
                com.dalveren.app.util.LoginRouter.openUrl(loginActivity, CcmsConfig.getString("help_center_url", CcmsHelpUrls.helpUrl));
                return;
            case 1:
                BaseLoginView phoneLoginView = (PhoneLoginView) this.target;
                int i2 = PhoneLoginView.DEFAULT_MODE;
                phoneLoginView.getNavigator().navigate();
                return;
            case 2:
                LcpModule.handleClick((UIModuleApi) this.target, view);
                return;
            default:
                BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) this.target;
                DialogInterface.OnClickListener onClickListener = bottomSheetDialogFragment.actionClickListener;
                // When an action listener is set, the click is forwarded as the positive button
                // (-1, DialogInterface.BUTTON_POSITIVE), and closing the sheet is left to that
                // listener. Without a listener, the sheet is dismissed, allowing state loss.
                if (onClickListener != null) {
                    onClickListener.onClick(bottomSheetDialogFragment.getDialog(), -1);
                    return;
                } else {
                    bottomSheetDialogFragment.dismissAllowingStateLoss();
                    return;
                }
        }
    }
}
