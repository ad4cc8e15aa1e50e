/*
 * Builds a new social account implementation on each get(), from the network event bus and an API
 * interface that Retrofit creates.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.SocialAccountImpl;
import com.dalveren.app.network.http.api.ShopeeApi;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ShopeeServiceFactory implements Provider {
    public final AppUserModule module;
    public final Provider<Retrofit> retrofitProvider;
    public final Provider<NetworkEventBus> utilProvider;

    /**
     * The event bus provider comes first and Retrofit second, the reverse of the order the fields
     * are declared in.
     */
    public ShopeeServiceFactory(AppUserModule appUserModule, Provider<NetworkEventBus> provider, Provider<Retrofit> provider2) {
        this.module = appUserModule;
        this.utilProvider = provider;
        this.retrofitProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        AppUserModule appUserModule = this.module;
        NetworkEventBus networkEventBus = this.utilProvider.get();
        Retrofit retrofit = this.retrofitProvider.get();
        Objects.requireNonNull(appUserModule);
        // Each call creates a fresh API implementation from Retrofit; nothing here caches it.
        return new SocialAccountImpl(networkEventBus, retrofit.create(ShopeeApi.class));
    }
}
