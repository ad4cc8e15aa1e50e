/*
 * On a click, logs a signup click when the activity has a tracking context. It then opens sign-up
 * through the login view's navigator, passing fromSource, and records a login_to_signup event on
 * the login flow.
 */
package com.dalveren.app.ui.auth2.login;

import android.view.View;

import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.tracking.trackingv3.TrackingHelper;

public final class SignUpClickListener implements View.OnClickListener {

    public final PhoneLoginView loginView;

    @Override
    public final void onClick(View view) {
        PhoneLoginView loginView = this.loginView;
        BaseTracker trackContext2 = TrackingHelper.getTrackContext2(loginView.getActivity());
        // Without a tracking context the click goes unlogged, but sign-up still opens and the flow
        // event is still recorded.
        if (trackContext2 != null) {
            BaseTracker.logClick$default(trackContext2, "signup", null, null, null, 14, null);
        }

        loginView.getNavigator().openSignUp(true, loginView.getFromSource());
        FlowTracker.recordFlowEvent("login", "login_to_signup", (String) null);
    }

    public SignUpClickListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }
}
