/*
 * When the payment launcher flow ends, asks the owning SppWelcomeView to launch the login
 * activity.
 */
package com.dalveren.app.ui.auth2.login.spp;

import com.ixbevo.merge_common.services.PaymentLauncher;

public final class SppPayFlowCallback implements PaymentLauncher.LauncherCallback {
    public final SppWelcomeView owner;

    @Override
    public final void onFinish() {
        this.owner.launchLoginActivity();
    }

    public SppPayFlowCallback(SppWelcomeView sppWelcomeView) {
        this.owner = sppWelcomeView;
    }
}
