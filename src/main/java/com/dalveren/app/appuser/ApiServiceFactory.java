/*
 * Supplies the main ApiService by having the shared Retrofit build a new implementation of the
 * interface on each get().
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.ApiService;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Provider {
    public final AppUserModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(AppUserModule appUserModule, Provider<Retrofit> provider) {
        this.module = appUserModule;
        this.retrofitProvider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        Retrofit retrofit = this.retrofitProvider.get();
        Objects.requireNonNull(appUserModule);
        ApiService apiService = retrofit.create(ApiService.class);
        // Fails fast if create() ever yields null, rather than handing null to callers that expect
        // a non-null service.
        Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable @Provides method");
        return apiService;
    }
}
