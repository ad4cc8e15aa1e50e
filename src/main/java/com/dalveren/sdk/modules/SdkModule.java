package com.dalveren.sdk.modules;

import com.dalveren.addon.socialaccount.SocialAccountRequest;
import com.dalveren.app.sdk.modules.ABTestingModule;
import com.dalveren.app.sdk.modules.FeatureToggleChecker;
import com.dalveren.app.sdk.modules.FriendsStatusProvider;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleHandler;
import com.dalveren.sdk.util.SdkUtil;
import com.google.android.play.core.assetpacks.internal.AssetPacksService;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.ccms.CcmsService;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.ui.navigator.Navigator;

/** The host's services that the SDK modules reach through ShopeeSdk. */
public final class SdkModule {
    public final ApplicationModule applicationModule;
    public final CcmsService ccmsService;
    public final Navigator navigator;
    public final ABTestingModule abTestingModule;
    /** The tracker the SDK logs its tracking events through. */
    public final ShopeeTrackerModule trackingModule;
    /** The signed-in user as the SDK modules see it. */
    public final UserInfoProvider userInfoProvider;
    /** The host's feature toggles. */
    public final FeatureToggleChecker featureToggle;
    public final LifecycleHandler lifecycleHandler;
    public final AssetPacksService assetPacksService;
    public final SdkUtil sdkUtil;
    /** The signed-in user's linked social accounts. */
    public final SocialAccountRequest socialAccount;
    /** The friends tab's unread counts and timestamps. */
    public final FriendsStatusProvider friendsStatusProvider;

    public SdkModule(Builder builder) {
        this.applicationModule = builder.applicationInfoProvider;
        this.ccmsService = builder.ccmsConfigProvider;
        this.navigator = builder.navigator;
        this.abTestingModule = builder.resolutionCache;
        this.trackingModule = builder.userActionTracker;
        this.userInfoProvider = builder.userInfoProvider;
        this.featureToggle = builder.featureToggleChecker;
        this.lifecycleHandler = builder.lifecycleHandler;
        this.assetPacksService = builder.assetPacksService;
        this.sdkUtil = builder.sdkUtil;
        this.socialAccount = builder.socialAccount;
        this.friendsStatusProvider = builder.friendsStatusProvider;
    }

    public ApplicationModule applicationModule() {
        return applicationModule;
    }

    public static final class Builder {
        public ApplicationModule applicationInfoProvider;
        public CcmsService ccmsConfigProvider;
        public Navigator navigator;
        public ABTestingModule resolutionCache;
        public ShopeeTrackerModule userActionTracker;
        public UserInfoProvider userInfoProvider;
        public LifecycleHandler lifecycleHandler;
        public AssetPacksService assetPacksService;
        public SdkUtil sdkUtil;
        public FeatureToggleChecker featureToggleChecker;
        public SocialAccountRequest socialAccount;
        public FriendsStatusProvider friendsStatusProvider;
    }
}
