/*
 * Wraps another landing-guide callback and forwards every call to it unchanged, except that a
 * loaded landing guide is first stored in the static WelcomeManager.landingGuide field.
 */
package com.dalveren.app.ui.auth2.login.spp;

import com.dalveren.app.ui.auth2.login.spp.data.LandingGuideResponse;

import org.jetbrains.annotations.NotNull;

public final class LandingGuideDelegate implements SppLoginActivity.LandingGuideCallback {
    public final SppLoginActivity.LandingGuideCallback delegate;

    @Override // com.dalveren.app.ui.auth2.login.spp.SppLoginActivity.LandingGuideCallback
    public final void onLandingDataLoaded(@NotNull LandingGuideResponse landingGuideResponse) {
        // The guide is stored before forwarding so the wrapped callback can already read it from
        // WelcomeManager, and each load replaces the previous value.
        WelcomeManager.landingGuide = landingGuideResponse;
        this.delegate.onLandingDataLoaded(landingGuideResponse);
    }

    @Override // com.dalveren.app.ui.auth2.login.spp.SppLoginActivity.LandingGuideCallback
    public final void onLoadError(int code, String msg, String extra) {
        // Errors leave the cached guide as it was.
        this.delegate.onLoadError(code, msg, extra);
    }

    @Override // com.dalveren.app.ui.auth2.login.spp.SppLoginActivity.LandingGuideCallback
    public final void onSwitchToOriginLogin() {
        this.delegate.onSwitchToOriginLogin();
    }

    public LandingGuideDelegate(SppLoginActivity.LandingGuideCallback landingGuideCallback) {
        this.delegate = landingGuideCallback;
    }
}
