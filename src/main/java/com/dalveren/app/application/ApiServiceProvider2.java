package com.dalveren.app.application;

import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.network.http.api.CoreApi;
import com.dalveren.app.network.http.api.SgHostApi;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.d0;

/**
 * Kind 0 expects the component as source, and any other kind expects the user module. In both
 * cases provider must yield a d0.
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
          d0 retrofit = (d0) this.provider.get();
          Objects.requireNonNull(appComponent);
          CoreApi service = retrofit.b(
                  CoreApi.class);
          // A null service fails here with the standard Dagger message instead of reaching
          // injection sites.
          Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
          return service;
        }
      default:
        {
          AppUserModule appUserModule = (AppUserModule) this.source;
          d0 retrofit = (d0) this.provider.get();
          Objects.requireNonNull(appUserModule);
          Objects.requireNonNull(retrofit);
          // SgHostApi is built from a new builder based on the injected d0, set to a fixed host.
          d0.b_2 builder = new d0.b_2(retrofit);
          builder.b("https://test.marketplace.example/");
          SgHostApi sgHostApi = builder.c().b(SgHostApi.class);
          Objects.requireNonNull(sgHostApi, "Cannot return null from a non-@Nullable @Provides method");
          return sgHostApi;
        }
    }
  }
}
