/*
 * Builds the SdkModule from which the SDK reads host-app services. Four services come from
 * injected providers, each resolved once per get() call. The rest are new instances of the app's
 * module classes created on every call, so two get() calls yield separate modules with separate
 * helper objects. The app holder is only checked for null and not read further.
 */
package com.dalveren.app.sdk.dagger2;

import com.google.android.play.core.assetpacks.internal.AssetPacksService;
import com.dalveren.addon.socialaccount.SocialAccountRequest;
import com.dalveren.app.sdk.modules.ApplicationModuleImpl;
import com.dalveren.app.sdk.modules.CcmsConfigProvider;
import com.dalveren.app.sdk.modules.DataStoreModule;
import com.dalveren.app.sdk.modules.FeatureToggleChecker;
import com.dalveren.app.sdk.modules.FriendsStatusProvider;
import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.app.sdk.modules.UserActionTrackerModule;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleHandler;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.sharing.SharingManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so get() is declared to return Object even though it always
 * builds an SdkModule.
 */
public final class SdkModulesFactory implements Provider {
    public final Provider<LifecycleHandler> lifecycleProvider;
    public final AppHolder appHolder;
    public final Provider<Navigator> navigatorProvider;
    public final Provider<SharingManager> sharingProvider;
    public final Provider<SocialAccountRequest> socialAccountProvider;

    public SdkModulesFactory(AppHolder appHolder, Provider<LifecycleHandler> provider, Provider<Navigator> provider2, Provider<SocialAccountRequest> provider3, Provider<SharingManager> provider4) {
        this.appHolder = appHolder;
        this.lifecycleProvider = provider;
        this.navigatorProvider = provider2;
        this.socialAccountProvider = provider3;
        this.sharingProvider = provider4;
    }

    @Override
    public final Object get() {
        // The providers are resolved before the holder check, so a null holder still causes their
        // creation before the NullPointerException.
        LifecycleHandler lifecycleHandler = this.lifecycleProvider.get();
        Navigator navigator = this.navigatorProvider.get();
        SocialAccountRequest socialAccountRequest = this.socialAccountProvider.get();
        SharingManager sharingManager = this.sharingProvider.get();
        Objects.requireNonNull(this.appHolder);
        SdkModule.Builder builder = new SdkModule.Builder();
        // ApplicationModuleImpl builds its AppInfo on each createApplicationInfo call, not here.
        builder.applicationInfoProvider = new ApplicationModuleImpl();
        builder.lifecycleHandler = lifecycleHandler;
        builder.navigator = navigator;
        builder.assetPacksService = new AssetPacksService();
        builder.userInfoProvider = new UserInfoModule();
        builder.userActionTracker = new UserActionTrackerModule();
        builder.sdkUtil = new SdkUtil();
        builder.featureToggleChecker = new FeatureToggleChecker();
        new DataStoreModule();
        builder.socialAccount = socialAccountRequest;
        // The SDK's A/B test values: the cache's getString reads the user component's appUtil().
        builder.resolutionCache = new ResolutionCache(0);
        builder.friendsStatusProvider = new FriendsStatusProvider();
        // CcmsConfigProvider captures the config manager at construction, so get() needs the app
        // component to be ready.
        builder.ccmsConfigProvider = new CcmsConfigProvider();
        return new SdkModule(builder);
    }
}
