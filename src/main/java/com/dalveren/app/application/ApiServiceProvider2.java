package com.dalveren.app.application;

import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.network.http.api.CoreApi;
import com.dalveren.app.network.http.api.SgHostApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Kind 0 expects the component as source, and any other kind expects the user module. In both
 * cases provider must yield a Retrofit.
 */
public final class ApiServiceProvider2 implements Provider {
  public final int kind;
  public final Object source;
  public final Provider provider;

  public ApiServiceProvider2(Object source, Provider provider, int kind) {
    this.kind = kind;
    this.source = source;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          AppComponent appComponent = (AppComponent) this.source;
          Retrofit retrofit = (Retrofit) this.provider.get();
          Objects.requireNonNull(appComponent);
          CoreApi service = retrofit.create(
                  CoreApi.class);
          // A null service fails here with the standard Dagger message instead of reaching
          // injection sites.
          Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
          return service;
        }
      default:
        {
          AppUserModule appUserModule = (AppUserModule) this.source;
          Retrofit retrofit = (Retrofit) this.provider.get();
          Objects.requireNonNull(appUserModule);
          Objects.requireNonNull(retrofit);
          // SgHostApi is built from a new builder based on the injected Retrofit, set to a fixed host.
          Retrofit.Builder builder = retrofit.newBuilder();
          builder.baseUrl("https://test.marketplace.example/");
          SgHostApi sgHostApi = builder.build().create(SgHostApi.class);
          Objects.requireNonNull(sgHostApi, "Cannot return null from a non-@Nullable @Provides method");
          return sgHostApi;
        }
    }
  }
}
