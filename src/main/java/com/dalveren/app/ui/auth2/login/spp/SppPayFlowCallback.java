package com.dalveren.app.ui.auth2.login.spp;

import com.ixbevo.merge_common.services.LauncherCallback;

/**
 * When the pay flow finishes, the welcome view moves on to the login activity.
 */
public final class SppPayFlowCallback implements LauncherCallback {
    public final SppWelcomeView owner;

    @Override // com.ixbevo.merge_common.services.LauncherCallback
    public final void onFinish() {
        this.owner.launchLoginActivity();
    }

    public SppPayFlowCallback(SppWelcomeView sppWelcomeView) {
        this.owner = sppWelcomeView;
    }
}
