/*
 * Creates Retrofit API interfaces from a supplied Retrofit instance. Kind 0 yields ActivityApi
 * with an ActivityModule; any other kind yields NonceApi with an AppUserModule. The module is only
 * null-checked and does not shape the result. The Retrofit provider is queried on every get, and
 * retrofit.create builds a new proxy each time.
 */
package com.dalveren.app.activity;

import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.network.http.api.ActivityApi;
import com.dalveren.app.network.http.api.NonceApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitApiProvider implements Provider {
    public final int kind;
    public final Object module;
    /**
     * Supplies the Retrofit instance for both kinds. Its base URL and converters decide how the
     * created API's calls are made.
     */
    public final Provider retrofitProvider;

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                ActivityModule activityModule = (ActivityModule) this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(activityModule);
                ActivityApi activityApi = retrofit.create(ActivityApi.class);
                Objects.requireNonNull(activityApi, "Cannot return null from a non-@Nullable @Provides method");
                return activityApi;
            default:
                AppUserModule appUserModule = (AppUserModule) this.module;
                Retrofit userRetrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(appUserModule);
                NonceApi userApi = userRetrofit.create(NonceApi.class);
                Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable @Provides method");
                return userApi;
        }
    }

    public RetrofitApiProvider(Object module, Provider retrofitProvider, int kind) {
        this.kind = kind;
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }
}
