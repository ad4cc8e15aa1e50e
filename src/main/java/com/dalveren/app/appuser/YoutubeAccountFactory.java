/*
 * Builds a new video account addon from the application and the social account request on each
 * get().
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.socialaccount.SocialAccountRequest;
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountAddonImpl;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Objects;

import javax.inject.Provider;

public final class YoutubeAccountFactory implements Provider {
    public final Provider<ShopeeApplication> appProvider;
    public final AppUserModule module;
    public final Provider<SocialAccountRequest> socialProvider;

    /**
     * The application provider comes before the social request provider.
     */
    public YoutubeAccountFactory(AppUserModule appUserModule, Provider<ShopeeApplication> provider, Provider<SocialAccountRequest> provider2) {
        this.module = appUserModule;
        this.appProvider = provider;
        this.socialProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        ShopeeApplication shopeeApplication = this.appProvider.get();
        SocialAccountRequest socialAccountRequest = this.socialProvider.get();
        // A null module throws only after both providers have been called.
        Objects.requireNonNull(appUserModule);
        return new YoutubeAccountAddonImpl(shopeeApplication, socialAccountRequest);
    }
}
