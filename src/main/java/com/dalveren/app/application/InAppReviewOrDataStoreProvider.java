/*
 * Builds one of two services per call from the component and a single untyped provider whose
 * result type depends on the kind: kind 0 makes an in-app review object, and any other kind makes
 * a network data store.
 */
package com.dalveren.app.application;

import com.dalveren.addon.inappreview.impl.InAppReviewImpl;
import com.dalveren.app.inappreview.addon.InAppReviewAddon;
import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl;
import com.dalveren.navigator.Navigator;

import java.util.Objects;

import javax.inject.Provider;

public final class InAppReviewOrDataStoreProvider implements Provider {
  public final int kind;
  public final AppComponent module;
  public final Provider provider;

  public InAppReviewOrDataStoreProvider(AppComponent module, Provider provider, int kind) {
    this.kind = kind;
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          AppComponent module = this.module;
          // For kind 0 the provider must yield a Navigator, or the cast throws ClassCastException;
          // the component is dereferenced below with no explicit null check.
          Navigator navigator = (Navigator) this.provider.get();
          return new InAppReviewImpl(new InAppReviewAddon(module.retrofitBuilder, navigator));
        }
      default:
        {
          AppComponent module = this.module;
          // For any other kind the same provider must yield ShopeeApplication.
          ShopeeApplication application = (ShopeeApplication) this.provider.get();
          Objects.requireNonNull(module);
          return new ShopeeNetworkDataStoreImpl(application.moduleContext);
        }
    }
  }
}
