/*
 * Two factories in one class, chosen by the variant. Variant 0 makes the data point job config
 * store over a login-scoped preference file, with a dependency created lazily. Any other value
 * makes a disk plugin bundle over the React config's plugin directory. The owner must be an
 * AppUserModule for 0 and a ReactModuleHolder otherwise, or the cast throws.
 */
package com.dalveren.app.appuser;

import com.ixtefen.reactpush.v4.load.DiskPluginBundle;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.ReactModuleHolder;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class ReactPushFactory implements Provider {
    public final int variant;
    public final Provider provider;
    public final Object owner;

    public ReactPushFactory(Object obj, Provider provider, int i) {
        this.variant = i;
        this.owner = obj;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.variant) {
            case 0:
                AppUserModule appUserModule = (AppUserModule) this.owner;
                // The provider is not called now; the Lazy calls it on first use and caches the
                // result.
                Lazy lazy = DoubleCheck.lazy(this.provider);
                // The file name is "data_point_job_config_store_" plus the login timestamp, so
                // stores from different login timestamps stay apart.
                return new DataPointJobConfigStore(ShopeeApplication.openPreferences(appUserModule.userScopedKey("data_point_job_config_store")), lazy);
            default:
                ReactModuleHolder reactModuleHolder = (ReactModuleHolder) this.owner;
                ReactConfig reactConfig = (ReactConfig) this.provider.get();
                Objects.requireNonNull(reactModuleHolder);
                // A null config fails here with NullPointerException, before its plugin directory
                // is read.
                Objects.requireNonNull(reactConfig);
                return new DiskPluginBundle(reactConfig.getPluginDir());
        }
    }
}
