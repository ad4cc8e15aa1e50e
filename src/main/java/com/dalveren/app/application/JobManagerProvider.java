/*
 * Builds either a JobManager or a FirstLaunchVariantProvider, and the constructor used decides
 * which: the component-plus-provider constructor sets kind 0, and the two-provider constructor
 * sets kind 1. Both branches pull their dependencies from the stored providers on every get call,
 * so each call returns a new object.
 */
package com.dalveren.app.application;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.dalveren.app.react.modules.app.data.FirstLaunchVariantProvider;
import com.dalveren.app.ui.home.helper.DataStoreHolder;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.util.JobNetworkUtil;

import javax.inject.Provider;

public final class JobManagerProvider implements Provider {
  public final int kind;
  public final Object source;
  public final Provider provider;

  public JobManagerProvider(AppComponent source, Provider provider) {
    kind = 0;
    this.source = source;
    this.provider = provider;
  }

  public JobManagerProvider(Provider provider, Provider source) {
    this.kind = 1;
    this.provider = provider;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        {
          AppComponent source = (AppComponent) this.source;
          JobNetworkUtil networkUtil = (JobNetworkUtil) provider.get();
          // The same retrofitBuilder from the component feeds both the configuration builder and
          // the JobManager; the network utility comes from the provider, and the load factor is
          // fixed at 2.
          Configuration configuration = new Configuration.Builder(source.retrofitBuilder)
                  .injector(new com.google.android.play.core.splitinstall.internal.q()).loadFactor(2)
                  .customLogger(new androidx.recyclerview.a_2()).networkUtil(networkUtil).build();
          return new JobManager(source.retrofitBuilder, configuration);
        }
      default:
        return new FirstLaunchVariantProvider((DataStoreHolder) provider.get(),
                (SettingStore) ((Provider) source).get());
    }
  }
}
