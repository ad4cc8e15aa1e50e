/*
 * Provider whose kind picks what get builds: kind 0 wraps the DataStore from the nested provider
 * in a DataStoreHolder, and any other kind returns a new AppSdkModule. Each branch casts the owner
 * and the nested result, so both must match the kind.
 */
package com.dalveren.app.application;

import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.sdk.dagger2.AppHolder;
import com.dalveren.app.sdk.modules.AppSdkModule;
import com.dalveren.app.ui.home.helper.DataStoreHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModuleProvider implements Provider {
    public final int kind;
    public final Object owner;
    public final Provider provider;

    public AppModuleProvider(Object owner, Provider provider, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Non-zero kinds expect an AppHolder owner, and a mismatch fails with ClassCastException
        // before anything is built.
        if (this.kind != 0) {
            AppHolder appHolder = (AppHolder) this.owner;
            AppLifeCycleManager appLifeCycleManager = (AppLifeCycleManager) this.provider.get();
            Objects.requireNonNull(appHolder);
            return new AppSdkModule();
        }
        AppComponent appComponent = (AppComponent) this.owner;
        DataStore dataStore = (DataStore) this.provider.get();
        Objects.requireNonNull(appComponent);
        return new DataStoreHolder(dataStore);
    }
}
