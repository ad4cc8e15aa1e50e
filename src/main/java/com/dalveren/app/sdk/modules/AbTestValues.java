package com.dalveren.app.sdk.modules;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.AbTestManager;

/**
 * The SDK modules' view of the A/B tests: the value of a rule from the signed-in user's
 * AbTestManager (appUtil()).
 */
public final class AbTestValues implements ABTestingModule {
    public final AbTestManager abTestManager;

    public AbTestValues() {
        this.abTestManager = ShopeeApplication.getInstance().appComponent.appUtil();
    }

    @Override
    public final String getString(String key) {
        // Returns an empty string when there is no manager.
        return abTestManager != null ? abTestManager.getAbTestValue(key) : "";
    }
}
