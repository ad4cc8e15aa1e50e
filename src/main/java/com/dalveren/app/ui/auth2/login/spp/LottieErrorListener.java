package com.dalveren.app.ui.auth2.login.spp;

import com.airbnb.lottie.LottieListener;
import com.dalveren.sdk.util.SdkUtil;

public final class LottieErrorListener implements LottieListener {
    public final WelcomeBannerAdapter.BannerViewHolder holder;

    @Override // com.airbnb.lottie.LottieListener
    public final void onResult(Object obj) {
        // The failure arrives as the listener result. A warning is logged, and the bundled
        // landing_loading.json animation is shown instead.
        Throwable error = (Throwable) obj;
        WelcomeBannerAdapter.BannerViewHolder bannerViewHolder = this.holder;
        SdkUtil.logWarnService("WelcomeBannerAdapter", "lottie load view failed, error: " + error);
        bannerViewHolder.lottieView.setAnimation("landing_loading.json");
        bannerViewHolder.lottieView.i();
    }

    public LottieErrorListener(WelcomeBannerAdapter.BannerViewHolder bannerViewHolder) {
        this.holder = bannerViewHolder;
    }
}
