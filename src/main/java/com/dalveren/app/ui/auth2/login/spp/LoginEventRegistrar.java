/*
 * Subscribes two handlers to the network event bus so that both a new login and a failed login
 * write a log line and hide the animated loading on the activity's sign-up view. register and
 * unregister use the same two final handler instances, so each unregister call removes exactly the
 * handlers that its register call added.
 */
package com.dalveren.app.ui.auth2.login.spp;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.ui.auth.login.NewLoginEventData;
import com.dalveren.app.ui.auth2.ILoginSignUpView;

import java.util.Objects;

public final class LoginEventRegistrar implements Registrable {
    public final SppLoginActivity presenter;
    public final EventHandler newLoginListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver event) {
            // The event data is cast without a check, so a payload of another type throws
            // ClassCastException.
            NewLoginEventData newLoginEventData = (NewLoginEventData) event.data;
            SppLoginActivity activity = LoginEventRegistrar.this.presenter;
            // Throws NullPointerException if the registrar was built with a null activity.
            Objects.requireNonNull(activity);
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SppAuth-SppLoginActivity onNewLogin.", null, 6);
            ILoginSignUpView view = activity.getSignUpView();
            // The sign-up view may be absent, and then there is nothing to hide.
            if (view != null) {
                view.hideAnimatedLoading();
            }
        }
    };
    public final EventHandler loginFailListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver event) {
            // This handler does the same cast and null check as the new-login handler, with
            // ProcessorResponse as the expected payload.
            ProcessorResponse processorResponse = (ProcessorResponse) event.data;
            SppLoginActivity activity = LoginEventRegistrar.this.presenter;
            Objects.requireNonNull(activity);
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE,
                    new StringBuilder("SppAuth-SppLoginActivity onLoginFailed! errorCode=").append(processorResponse.code)
                            .append(", errorMsg=").append(processorResponse.requestId).toString(), null, 6);
            // The failure path ends the same way as a new login, by hiding the loading indicator.
            ILoginSignUpView view = activity.getSignUpView();
            if (view != null) {
                view.hideAnimatedLoading();
            }
        }
    };

    public LoginEventRegistrar(SppLoginActivity sppLoginActivity) {
        this.presenter = sppLoginActivity;
    }

    @Override // com.ixtefen.android.appkit.eventbus.Registrable
    public final void register() {
        EventBus.register("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_FAIL", this.loginFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.Registrable
    public final void unregister() {
        EventBus.unregister("NEW_LOGIN", this.newLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", this.loginFailListener, EventBus.BusType.NETWORK_BUS);
    }
}
