/*
 * Builds one of two bridges depending on the variant. Variant 0 wraps the provided DataBridge in
 * DataBridgeImpl. Any other value builds a ScreenshotBridge over the application context and a
 * supplier tied to the activity tracker. The raw provider must yield the type this variant casts
 * to, or get() throws ClassCastException.
 */
package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.addon.databridge.DataBridge;
import com.dalveren.addon.databridge.impl.DataBridgeImpl;
import com.dalveren.addon.screenshot.impl.ScreenshotBridge;
import com.dalveren.app.application.ConfigValueSupplier;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.base.ActivityTracker;

import java.util.Objects;

import javax.inject.Provider;

public final class DataBridgeFactory implements Provider {
    public final int variant;
    public final AppUserModule module;
    public final Provider provider;

    public DataBridgeFactory(AppUserModule appUserModule, Provider provider, int i) {
        this.variant = i;
        this.module = appUserModule;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                AppUserModule appUserModule = this.module;
                DataBridge dataBridge = (DataBridge) this.provider.get();
                // The module is only checked, never read; it fails after the provider has already
                // run.
                Objects.requireNonNull(appUserModule);
                return new DataBridgeImpl(dataBridge);
            default:
                AppUserModule appUserModule2 = this.module;
                ActivityTracker activityTracker = (ActivityTracker) this.provider.get();
                Objects.requireNonNull(appUserModule2);
                Context applicationContext = ShopeeApplication.getInstance().getApplicationContext();
                // A null tracker fails here, before it is captured inside the supplier.
                Objects.requireNonNull(activityTracker);
                return new ScreenshotBridge(applicationContext, new ConfigValueSupplier(activityTracker, 1));
        }
    }
}
