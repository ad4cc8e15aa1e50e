/*
 * Each get() first asks all five providers, then checks the module, then has Retrofit create a new
 * AbtApi and opens the preference file. Every call therefore returns a new manager with its own
 * API instance. The preference file is shared with any other manager built under the same login
 * timestamp.
 */
package com.dalveren.app.appuser;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PreferencesWrapper;
import com.dalveren.app.network.http.api.AbtApi;
import com.dalveren.app.util.AbTestManager;
import com.dalveren.app.util.FeatureToggleReader;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds an AbTestManager from the application context, a Retrofit AbtApi, a per-login
 * preference file, the user info and the data store.
 */
public final class AbTestingFactory implements Provider {
    public final Provider<ShopeeApplication> appProvider;
    public final AppUserModule module;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<FeatureToggleReader> utilProvider;
    public final Provider<DataStore> storeProvider;
    public final Provider<UserInfo> userInfoProvider;

    /**
     * Callers must pass the providers in this order: application, Retrofit, user info, data store,
     * feature-toggle reader. This is not the order the fields are declared in.
     */
    public AbTestingFactory(AppUserModule appUserModule, Provider<ShopeeApplication> provider, Provider<Retrofit> provider2, Provider<UserInfo> provider3, Provider<DataStore> provider4, Provider<FeatureToggleReader> provider5) {
        this.module = appUserModule;
        this.appProvider = provider;
        this.retrofitProvider = provider2;
        this.userInfoProvider = provider3;
        this.storeProvider = provider4;
        this.utilProvider = provider5;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        Context shopeeApplication = this.appProvider.get();
        Retrofit retrofit = this.retrofitProvider.get();
        UserInfo userInfo = this.userInfoProvider.get();
        DataStore dataStore = this.storeProvider.get();
        FeatureToggleReader featureToggleReader = this.utilProvider.get();
        // A null module throws NullPointerException here, after every provider above has already
        // been called.
        Objects.requireNonNull(appUserModule);
        Context applicationContext = shopeeApplication.getApplicationContext();
        AbtApi abTestingApi = retrofit.create(AbtApi.class);
        // The preference name is "ab_testing_" plus the login timestamp; for example, a
        // getLoginTimestamp() of 42 gives "ab_testing_42". Stored values from different login
        // timestamps therefore stay in separate files.
        return new AbTestManager(applicationContext, abTestingApi, new PreferencesWrapper(ShopeeApplication.openPreferences(appUserModule.userScopedKey("ab_testing"))), userInfo, dataStore);
    }
}
