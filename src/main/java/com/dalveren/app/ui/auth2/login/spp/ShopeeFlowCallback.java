/*
 * When the payment launcher flow ends, tells the owning SppLoginView to open the SMS login.
 */
package com.dalveren.app.ui.auth2.login.spp;

import com.ixbevo.merge_common.services.PaymentLauncher;

public final class ShopeeFlowCallback implements PaymentLauncher.LauncherCallback {
    public final SppLoginView owner;

    @Override // com.ixbevo.merge_common.services.PaymentLauncher.LauncherCallback
    public final void onFinish() {
        this.owner.openSmsLogin();
    }

    public ShopeeFlowCallback(SppLoginView sppLoginView) {
        this.owner = sppLoginView;
    }
}
