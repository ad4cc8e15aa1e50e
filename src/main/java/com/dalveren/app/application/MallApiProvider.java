package com.dalveren.app.application;

import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.network.http.api.UserApi;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Kind 0 expects the component and an OkHttpClient provider. Any other kind expects the user
 * module and a Retrofit provider.
 */
public final class MallApiProvider implements Provider {
  public final int kind;
  public final Object source;
  public final Provider provider;

  public MallApiProvider(Object source, Provider provider, int kind) {
    this.kind = kind;
    this.source = source;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        // The client is combined with the mall host (the `mall.url` setting points it elsewhere).
        return ((AppComponent) this.source).createRetrofit(
                (OkHttpClient) this.provider.get(),
                System.getProperty("mall.url", "https://mall.marketplace.example/"));
      default:
        {
          AppUserModule appUserModule = (AppUserModule) this.source;
          Retrofit retrofit = (Retrofit) this.provider.get();
          Objects.requireNonNull(appUserModule);
          UserApi api = retrofit.create(
                  UserApi.class);
          // A null service fails here with the standard Dagger message.
          Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
          return api;
        }
    }
  }
}
