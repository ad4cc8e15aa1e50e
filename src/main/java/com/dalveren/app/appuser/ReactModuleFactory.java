/*
 * Two factories in one class, chosen by the variant. Variant 0 makes the React job config store
 * over a login-scoped preference file, with its dependency wrapped as a Lazy. Any other value
 * builds a bundle config from the React config's app config and the screen density. The owner must
 * be an AppUserModule for 0 and a ReactModuleHolder otherwise, or the cast throws.
 */
package com.dalveren.app.appuser;

import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.ReactModuleHolder;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class ReactModuleFactory implements Provider {
    public final int variant;
    public final Object owner;
    public final Provider provider;

    public ReactModuleFactory(Object obj, Provider provider, int i) {
        this.variant = i;
        this.owner = obj;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                AppUserModule appUserModule = (AppUserModule) this.owner;
                // DoubleCheck.lazy defers the provider call until the first get() on the Lazy and
                // then reuses that result.
                Lazy lazy = DoubleCheck.lazy(this.provider);
                // The file name is "react_job_config_store_" plus the login timestamp, so each
                // login timestamp has its own store.
                return new ReactJobConfigStore(ShopeeApplication.openPreferences(appUserModule.userScopedKey("react_job_config_store")), lazy);
            default:
                ReactModuleHolder reactModuleHolder = (ReactModuleHolder) this.owner;
                ReactConfig reactConfig = (ReactConfig) this.provider.get();
                // Only checks the holder's module field; its value is not otherwise used.
                Objects.requireNonNull(reactModuleHolder.reactModule);
                // Density is read when the config is built and is not updated afterwards; for
                // example, a 320 dpi screen gives 2.0.
                return new BundleConfig(reactConfig.appConfig, ShopeeApplication.getInstance().getResources().getDisplayMetrics().density);
        }
    }
}
