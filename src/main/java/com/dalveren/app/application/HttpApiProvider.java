package com.dalveren.app.application;

import com.dalveren.app.network.http.api.HttpApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates the HttpApi on the Retrofit its provider gives (each get() asks the provider again). The
 * module is only null-checked.
 */
public final class HttpApiProvider implements Provider {
    public final int kind;
    public final AppComponent module;
    public final Provider<Retrofit> retrofitProvider;

    public HttpApiProvider(AppComponent module, Provider<Retrofit> retrofitProvider, int kind) {
        this.kind = kind;
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        Retrofit retrofit = this.retrofitProvider.get();
        Objects.requireNonNull(this.module);
        HttpApi httpApi = retrofit.create(HttpApi.class);
        Objects.requireNonNull(httpApi, "Cannot return null from a non-@Nullable @Provides method");
        return httpApi;
    }
}
