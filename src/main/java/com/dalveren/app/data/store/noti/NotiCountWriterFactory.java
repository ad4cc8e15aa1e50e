/*
 * Injection provider that builds NotiCountWriter from its two dependency providers.
 */
package com.dalveren.app.data.store.noti;

import javax.inject.Provider;

public final class NotiCountWriterFactory implements Provider {
   public final Provider<NotiDaoStore> storeProvider;

   public final Provider<NotiFolderCountStore> cacheProvider;

   public NotiCountWriterFactory( Provider<NotiDaoStore> storeProvider,  Provider<NotiFolderCountStore> cacheProvider) {
      this.storeProvider = storeProvider;
      this.cacheProvider = cacheProvider;
   }

   @Override
   public final Object get() {
      // Each call builds a new writer with whatever the two providers return at that time.
      return new NotiCountWriter(storeProvider.get(), this.cacheProvider.get());
   }
}
