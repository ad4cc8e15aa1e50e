/*
 * Opens a customer-service page chosen by region when a dialog button is clicked, then dismisses
 * the dialog whichever branch ran.
 */
package com.renreren.login.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalveren.dalnezo.auth.password.ui.forgetpp.ForgetPinHelper;
import com.ixbevo.merge_common.ccms2.CcmsConfig;
import com.ixbevo.merge_common.utils.EnvUtils;

public final class CustomerServiceDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public CustomerServiceDialogListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The Thailand and Vietnam branches each read the "customer_service_url" config value with
        // their own region's default URL. The checks run in this order, so only the first match
        // opens a page.
        if (EnvUtils.isThailand()) {
            Activity activity2 = this.activity;
            CcmsConfig ccmsConfig = CcmsConfig.INSTANCE;
            ForgetPinHelper.openCustomerServiceUrl(activity2, CcmsConfig.getString("customer_service_url", "https://help.th.example/portal/webform/form-th"));
        } else if (EnvUtils.isVietnam()) {
            Activity activity3 = this.activity;
            CcmsConfig ccmsConfig2 = CcmsConfig.INSTANCE;
            ForgetPinHelper.openCustomerServiceUrl(activity3, CcmsConfig.getString("customer_service_url", "https://help.vn.example/portal/webform/form-vn"));
        } else {
            // Other regions open their own help page.
            ForgetPinHelper.openCustomerService(this.activity);
        }
        dialogInterface.dismiss();
    }
}
