package com.dalveren.app.sdk.dagger2;

import com.dalveren.addon.socialaccount.SocialAccountRequest;
import com.dalveren.app.sdk.modules.AppInfoProvider2;
import com.dalveren.app.sdk.modules.CcmsConfigProvider;
import com.dalveren.app.sdk.modules.DataStoreModule;
import com.dalveren.app.sdk.modules.FeatureToggleChecker;
import com.dalveren.app.sdk.modules.AbTestValues;
import com.dalveren.app.sdk.modules.UserActionTrackerModule;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sharing.SharingManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new SdkModule on every get() call.
 */
public final class SdkModulesFactory implements Provider {
    public final AppHolder appHolder;
    public final Provider<Navigator> navigatorProvider;
    public final Provider<SharingManager> sharingProvider;
    public final Provider<SocialAccountRequest> socialAccountProvider;

    public SdkModulesFactory(AppHolder appHolder, Provider<Navigator> provider2, Provider<SocialAccountRequest> provider3, Provider<SharingManager> provider4) {
        this.appHolder = appHolder;
        this.navigatorProvider = provider2;
        this.socialAccountProvider = provider3;
        this.sharingProvider = provider4;
    }

    @Override
    public final Object get() {
        // Each injected provider is asked once per get(). Whether callers share instances depends
        // on those providers.
        Navigator navigator = this.navigatorProvider.get();
        SocialAccountRequest socialAccountRequest = this.socialAccountProvider.get();
        SharingManager sharingManager = this.sharingProvider.get();
        // Throws NullPointerException if the holder is null. No module below reads the holder.
        Objects.requireNonNull(this.appHolder);
        SdkModule.Builder builder = new SdkModule.Builder();
        builder.applicationInfoProvider = new AppInfoProvider2();
        builder.navigator = navigator;
        builder.userInfoProvider = new UserInfoModule();
        builder.userActionTracker = new UserActionTrackerModule();
        new DataStoreModule();
        builder.abTestValues = new AbTestValues();
        builder.featureToggle = new FeatureToggleChecker();
        builder.ccmsConfigProvider = new CcmsConfigProvider();
        return new SdkModule(builder);
    }
}
