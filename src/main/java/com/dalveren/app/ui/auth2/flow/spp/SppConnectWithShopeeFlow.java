/*
 * Controls the login flow that goes through the partner app. Attaching launches the connect step
 * with the download guide enabled and marks the tracked login source. registerListeners adds the
 * event bus handlers and detach removes them. The flow owns its event listener and login error
 * handler, and the listener reads them back through the public fields and getActivity when a login
 * fails.
 */
package com.dalveren.app.ui.auth2.flow.spp;

import android.app.Activity;

import com.beeasy.renreren.R;
import com.google.android.datatransport.runtime.scheduling.persistence.StayOnLoginListener;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.e2ereporting.LoginSource;
import com.dalveren.app.ui.auth2.flow.FlowController;
import com.dalveren.app.ui.auth2.login.spp.SppLoginActivity_;
import com.dalveren.app.ui.auth2.spp.SppLoginErrorHandler;
import com.ixbevo.merge_common.services.PaymentLauncher;

import org.jetbrains.annotations.NotNull;

public final class SppConnectWithShopeeFlow extends FlowController {
    @NotNull
    public final Activity activity;
    @NotNull
    public final Class<? extends Activity>[] landingActivities;
    @NotNull
    public final PaymentLauncher.LauncherCallback payCallback;
    @NotNull
    public final SppConnectEventListener eventListener;
    @NotNull
    public final SppLoginErrorHandler payErrorHandler;

    @Override // com.dalveren.app.ui.auth2.flow.FlowController
    public void detach() {
        super.detach();
        // Removes both bus handlers after the superclass detach, so later failed logins no longer
        // reach this flow.
        this.eventListener.unregister();
    }

    @Override // com.dalveren.app.ui.auth2.flow.FlowController
    public void attach() {
        super.attach();
        // The launch starts after the superclass attach, and the login source is set only once
        // connectWithShopee returns, including when it has already ended the launch through
        // onFinish.
        SppConnectLauncher.INSTANCE.connectWithShopee(this.activity, true, R.string.login_landing_page_popup_sp_app_uninstalled_title, R.string.login_landing_page_popup_sp_app_uninstalled_text, R.string.login_landing_page_popup_sp_app_uninstalled_button_download_sp_app, R.string.login_landing_page_popup_sp_app_uninstalled_button_login_with_mobile_number, this.payCallback);
        FlowTracker.setCurrentStatus(LoginSource.LOGIN_WITH_SHOPEE);
    }

    @Override // com.dalveren.app.ui.auth2.flow.FlowController
    @NotNull
    public Class<? extends Activity>[] getActivityClasses() {
        return this.landingActivities;
    }

    @Override // com.dalveren.app.ui.auth2.flow.FlowController
    public void registerListeners() {
        this.eventListener.register();
    }

    public SppConnectWithShopeeFlow(@NotNull Activity activity, @NotNull PaymentLauncher.LauncherCallback payCallback) {
        super(activity);
        this.activity = activity;
        this.payCallback = payCallback;
        // Created after super(activity) returns, passing this flow so the handlers can reach its
        // activity and error handler.
        this.eventListener = new SppConnectEventListener(this);
        this.payErrorHandler = new SppLoginErrorHandler(StayOnLoginListener.INSTANCE);
        this.landingActivities = new Class[]{SppLoginActivity_.class};
    }
}
