/*
 * Builds a new object on each get(), chosen by index. At 0 it creates the ApiService interface
 * from the Retrofit its dependency yields. Any other index wraps the dependency's
 * SettingConfigStore in a new TcpConnectionErrorTracker. It caches nothing itself.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.http.api.ApiService;
import com.dalveren.app.network.tracking.TcpConnectionErrorTracker;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider {
  public final int index;
  public final AppComponent module;
  public final Provider dependency;

  @Override
  public final Object get() {
    // The dependency must yield a Retrofit for index 0 and a SettingConfigStore for any other
    // index, or the cast throws ClassCastException.
    switch (index) {
      case 0: {
        Retrofit retrofit = (Retrofit) dependency.get();
        ApiService apiConfig = retrofit.create(ApiService.class);
        Objects.requireNonNull(apiConfig, "Cannot return null from a non-@Nullable @Provides method");
        return apiConfig;
      }
      default: {
        SettingConfigStore settingConfigStore = (SettingConfigStore) dependency.get();
        return new TcpConnectionErrorTracker(settingConfigStore);
      }
    }
  }

  public ApiServiceProvider(AppComponent module, Provider dependency, int index) {
    this.index = index;
    this.module = module;
    this.dependency = dependency;
  }
}
