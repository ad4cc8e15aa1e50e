package com.dalveren.sdk.modules;

import com.dalveren.app.sdk.modules.ABTestingModule;
import com.dalveren.app.sdk.modules.FeatureToggleChecker;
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

    public SdkModule(Builder builder) {
        this.applicationModule = builder.applicationInfoProvider;
        this.ccmsService = builder.ccmsConfigProvider;
        this.navigator = builder.navigator;
        this.abTestingModule = builder.abTestValues;
        this.trackingModule = builder.userActionTracker;
        this.userInfoProvider = builder.userInfoProvider;
        this.featureToggle = builder.featureToggle;
    }

    public ApplicationModule applicationModule() {
        return applicationModule;
    }

    public static final class Builder {
        public ApplicationModule applicationInfoProvider;
        public CcmsService ccmsConfigProvider;
        public Navigator navigator;
        public ABTestingModule abTestValues;
        public ShopeeTrackerModule userActionTracker;
        public UserInfoProvider userInfoProvider;
        public FeatureToggleChecker featureToggle;
    }
}
