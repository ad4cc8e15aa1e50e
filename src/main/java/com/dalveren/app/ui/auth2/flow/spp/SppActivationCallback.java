/*
 * Receives the result of the activation step and reports it to the flow tracker under the
 * activation id. It then either hands a user cancel to the activation flow object, or logs the
 * user in and opens the home screen. The login credentials come from the listener passed at
 * construction, so that listener must already carry the id and token when the result arrives.
 */
package com.dalveren.app.ui.auth2.flow.spp;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.ixbevo.activation.ActivateFlowManager;
import com.ixbevo.cybereye.utils.MetricFactory;
import com.dalnezo.activate.ActivateCallback;
import com.dalnezo.activate.model.ActivateResult;

import org.jetbrains.annotations.NotNull;

public final class SppActivationCallback implements ActivateCallback {
    public final String activationId;
    public final Activity activity;
    public final SppActivationListener listener;

    @Override // com.dalnezo.activate.ActivateCallback
    public void onActivateResult(@NotNull ActivateResult activateResult) {
        // Code 0 closes the tracked flow as a success and clears the need-activation flag; any
        // other code only records that code.
        if (activateResult.getCode() == 0) {
            FlowTracker.finishFlow("spp_activation", MetricFactory.Status.SUCCESS, this.activationId);
            ActivateFlowManager.Companion.getInstance().setUserNeedActive(false);
        } else {
            FlowTracker.recordFlowResultCode("spp_activation", activateResult.getCode(), this.activationId);
        }
        // Only code 3 takes the cancel path; every other code, 0 included, falls into the login
        // branch below.
        if (activateResult.getCode() == 3) {
            SppActiveFlowForId.INSTANCE.handleActivateUserCancel(this.activity, activateResult.getAppRL(), activateResult.getSecureToken());
        } else {
            SppActiveFlowForId activeFlow = SppActiveFlowForId.INSTANCE;
            Activity activity = this.activity;
            SppActivationListener listener = this.listener;
            String appRL = activateResult.getAppRL();
            String secureToken = activateResult.getSecureToken();
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppActiveFlowForID onActivateSuccess 激活成功", null, 6);
            ActivateFlowManager.Companion.getInstance().setUserNeedActive(false);
            LoginProcessor loginProcessor = ShopeeApplication.getInstance().appComponent.loginProcessor();
            // The silent flag is cleared on the shared processor before login is called with the
            // listener's id and token.
            loginProcessor.isSilentLogin = false;
            loginProcessor.login(listener.loginId, listener.loginToken, true, 0);
            activeFlow.startHomeActivity(activity, appRL, secureToken);
        }
    }

    public SppActivationCallback(String activationId, Activity activity, SppActivationListener listener) {
        this.activationId = activationId;
        this.activity = activity;
        this.listener = listener;
    }
}
