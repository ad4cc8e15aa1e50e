/*
 * Receives the outcome of an activation flow and branches on its result code. A cancel refreshes
 * the login service and records the code. Success marks the user active and logged in, stores the
 * secure token and opens the returned page. Any other code shows the message and records it. The
 * view model, activity and tracking id are fixed at construction, and the tracking id tags every
 * flow-tracking call so that each result joins the same flow.
 */
package com.renreren.login.ui.activity;

import android.app.Activity;

import com.renreren.common.manager.ErrorManager;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.activation.ActivateFlowManager;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.ixbevo.loginservice.core.LoginController;
import com.ixbevo.merge_common.services.NavigationService;
import com.ixbevo.merge_common.services.user.LoginStatus;
import com.dalnezo.activate.ActivateCallback;
import com.dalnezo.activate.model.ActivateResult;

import java.util.Objects;

public final class ActivationResultCallback implements ActivateCallback {
    public final Activity activity;
    public final LoginOTPViewModel viewModel;
    public final String trackingId;

    public ActivationResultCallback(LoginOTPViewModel loginOTPViewModel, Activity activity2, String str) {
        this.viewModel = loginOTPViewModel;
        this.activity = activity2;
        this.trackingId = str;
    }

    @Override // com.dalnezo.activate.ActivateCallback
    public final void onActivateResult(ActivateResult activateResult) {
        LoginOTPViewModel loginOTPViewModel = this.viewModel;
        Activity activity2 = this.activity;
        String str = this.trackingId;
        // Throws NullPointerException when the view model is null, before any branch runs; the
        // view model itself is read only in the error branch, for its redirectUrl.
        Objects.requireNonNull(loginOTPViewModel);
        // 3: the user cancelled activation, 0: activation succeeded
        if (activateResult.getCode() == 3) {
            SdkUtil.logInfo("LoginOTPViewModel", "onActivateUserCancel 激活用户取消");
            LoginController.getInstance().refreshService();
            androidx.appcompat.g.H(activity2, false);
            FlowTracker.recordFlowResultCode("spp_activation", activateResult.getCode(), str);
        } else if (activateResult.getCode() == 0) {
            SdkUtil.logInfo("LoginOTPViewModel", "onActivateSuccess 激活成功");
            // Clears the needs-activation flag and stores the active state under "is_active_key"
            // before the status is updated to LOGIN.
            ActivateFlowManager.getInstance().setUserNeedActive(false);
            LoginController loginController = LoginController.getInstance();
            loginController.storage.mmkv.putBoolean("is_active_key", true);
            loginController.updateStatus(LoginStatus.LOGIN, null);
            // Leaves two values on the ActivateFlowManager singleton: needActivate set to true,
            // and the secure token as pendingTag.
            ActivateFlowManager.getInstance().needActivate = true;
            ActivateFlowManager.getInstance().pendingTag = activateResult.getSecureToken();
            String appRL = activateResult.getAppRL();
            ServiceRouter.INSTANCE.get(NavigationService.class).openPage(activity2, appRL);
            // Only success finishes the flow; the cancel and error branches call
            // recordFlowResultCode instead.
            FlowTracker.finishFlow("spp_activation", MetricFactory.Status.SUCCESS, str);
        } else {
            // Every code other than 0 and 3 lands here, negative ones included. The message is
            // shown first, then passed to c.m with the code and the view model's redirectUrl.
            ErrorManager.INSTANCE.showError(activateResult.getMsg());
            com.chinanetcenter.wcs.android.entity.c.m(activateResult.getMsg(), activateResult.getCode(), loginOTPViewModel.redirectUrl);
            FlowTracker.recordFlowResultCode("spp_activation", activateResult.getCode(), str);
        }
    }
}
