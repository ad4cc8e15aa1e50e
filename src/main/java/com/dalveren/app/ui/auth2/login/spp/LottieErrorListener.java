/*
 * Handles a failed Lottie animation load for a welcome banner by logging the error and switching
 * the holder's animation view to the bundled landing_loading.json asset.
 */
package com.dalveren.app.ui.auth2.login.spp;

import com.airbnb.lottie.LottieListener;
import com.dalveren.sdk.util.SdkUtil;

public final class LottieErrorListener implements LottieListener<Throwable> {
    public final WelcomeBannerAdapter.BannerViewHolder holder;

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Throwable error) {
        WelcomeBannerAdapter.BannerViewHolder bannerViewHolder = this.holder;
        // The warning includes the throwable's toString, so its class and message end up in the
        // log.
        SdkUtil.logWarnService("WelcomeBannerAdapter", "lottie load view failed, error: " + error);
        bannerViewHolder.lottieView.setAnimation("landing_loading.json");
        bannerViewHolder.lottieView.playAnimation();
    }

    public LottieErrorListener(WelcomeBannerAdapter.BannerViewHolder bannerViewHolder) {
        this.holder = bannerViewHolder;
    }
}
