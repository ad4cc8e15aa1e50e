/*
 * Creates one of three app services per call, chosen by kind: 0 gives an AppLifeCycleManager over
 * the component's retrofitBuilder, 1 a file loader, and any other value a crash-features object.
 */
package com.dalveren.app.application;

import com.dalveren.addon.fileloader.FileLoaderProvider;
import com.dalveren.addon.fileloader.impl.FileLoaderImpl;
import com.dalveren.app.application.lifecycle.AppLifeCycleManager;
import com.dalveren.app.react.modules.app.fileloader.FileLoader;
import com.dalveren.app.apm.rncrash.LuBanRnCrashFeaturesProvider;
import com.dalveren.addon.rncrashfeatures.impl.CrashFeaturesImpl;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Objects;

import javax.inject.Provider;

public final class LifecycleAndFileLoaderProvider implements Provider {
  public final int kind;
  public final AppComponent module;

  public LifecycleAndFileLoaderProvider(AppComponent module, int kind) {
    this.kind = kind;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          AppComponent module = this.module;
          return new AppLifeCycleManager(module.retrofitBuilder);
        }
      case 1:
        {
          Objects.requireNonNull(this.module);
          // Each kind 1 call makes a fresh FileLoader and registers it with the service router
          // under FileLoaderProvider before wrapping that same instance, so the router entry and
          // the returned FileLoaderImpl share one loader.
          FileLoader fileLoader = new FileLoader();
          ServiceRouter.INSTANCE.register(FileLoaderProvider.class, new ProviderSupplier(fileLoader, 0));
          return new FileLoaderImpl(fileLoader);
        }
      default:
        {
          Objects.requireNonNull(this.module);
          return new CrashFeaturesImpl(new LuBanRnCrashFeaturesProvider());
        }
    }
  }
}
