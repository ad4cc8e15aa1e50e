/*
 * Supplies a NotiApi service bound to its own base URL, derived from the injected Retrofit. A
 * fresh Retrofit and service are produced on each get() call.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.NotiApi;
import com.dalveren.app.util.HeaderConstants;

import java.util.List;
import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ThApiServiceProvider implements Provider {
    public final AppUserModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ThApiServiceProvider(AppUserModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public final Object get() {
        AppUserModule appUserModule = this.module;
        Provider<Retrofit> provider = this.retrofitProvider;
        Retrofit retrofit = provider.get();

        Objects.requireNonNull(appUserModule);
        Objects.requireNonNull(retrofit);

        // Copying the configuration through newBuilder lets the base URL change without altering
        // the injected Retrofit instance.
        Retrofit.Builder builder = retrofit.newBuilder();
        List<String> headers = HeaderConstants.headers;

        String url = "https://market-th.example/";
        builder.baseUrl(url);

        // A new Retrofit is built on every get() call, so each returned NotiApi sits on its own
        // instance.
        Retrofit updatedRetrofit = builder.build();
        NotiApi notiApi = (NotiApi) updatedRetrofit.create(NotiApi.class);
        Objects.requireNonNull(notiApi, "Cannot return null from a non-@Nullable @Provides method");
        return notiApi;
    }
}
