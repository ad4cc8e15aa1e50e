/*
 * Fulfils the payment-launcher contract by starting the SppConnectLauncher connect flow, passing
 * the activity, the native-launch flag and the caller's callback through unchanged.
 */
package com.dalveren.app.serviceimpl;

import android.app.Activity;

import com.beeasy.renreren.R;
import com.dalveren.app.ui.auth2.flow.spp.SppConnectLauncher;
import com.ixbevo.merge_common.services.PaymentLauncher;

import org.jetbrains.annotations.NotNull;

public final class SppLoginPopupServiceImpl implements PaymentLauncher {

  @Override
  public final void launch(@NotNull Activity activity, boolean isNativeLaunched, @NotNull PaymentLauncher.LauncherCallback callback) {
    // The four resource ids are passed in title, content, download-button and cancel-button order,
    // as their names indicate.
    SppConnectLauncher.INSTANCE.connectWithShopee(activity, isNativeLaunched,
        R.string.spp_login_authorize_with_sp_account_popup_title_download_sp_app,
        R.string.spp_login_authorize_with_sp_account_popup_content_download_sp_app,
        R.string.spp_login_authorize_with_sp_account_popup_button_download_sp_app,
        R.string.spp_login_authorize_with_sp_account_popup_button_cancel, callback);
  }
}
