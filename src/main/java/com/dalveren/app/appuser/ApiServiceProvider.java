/*
 * Supplies one of two Retrofit API services, chosen by classId, built from the Retrofit that
 * retrofitProvider returns. Each get() call fetches that Retrofit and creates a new service proxy,
 * so nothing is cached here. The module is only null-checked and is otherwise unused.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.SgApi;
import com.dalveren.app.network.http.api.ShopeeSgOtherApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider {
    public final AppUserModule module;
    public final Provider retrofitProvider;
    /**
     * Selects the service. With 0, get() returns SgApi on its own base URL. With any other value,
     * it returns the other API interface, created on the supplied Retrofit with that Retrofit's
     * base URL unchanged.
     */
    public final int classId;

    public ApiServiceProvider(AppUserModule module, Provider retrofitProvider, int classId) {
        this.classId = classId;
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.classId) {
            case 0:
                AppUserModule appUserModule = this.module;
                Retrofit retrofit = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(appUserModule);
                Objects.requireNonNull(retrofit);
                // newBuilder starts from the supplied Retrofit's configuration, so setting a new
                // base URL here leaves the injected instance unchanged.
                Retrofit.Builder builder = retrofit.newBuilder();
                builder.baseUrl("https://market-sg.example/");
                SgApi sgApi = (SgApi) builder.build().create(SgApi.class);
                // A null service fails fast with a NullPointerException carrying this message
                // instead of reaching a consumer.
                Objects.requireNonNull(sgApi, "Cannot return null from a non-@Nullable @Provides method");
                return sgApi;
            default:
                AppUserModule appUserModule2 = this.module;
                Retrofit retrofit2 = (Retrofit) this.retrofitProvider.get();
                Objects.requireNonNull(appUserModule2);
                ShopeeSgOtherApi sgOtherApi = retrofit2.create(ShopeeSgOtherApi.class);
                Objects.requireNonNull(sgOtherApi, "Cannot return null from a non-@Nullable @Provides method");
                return sgOtherApi;
        }
    }
}
