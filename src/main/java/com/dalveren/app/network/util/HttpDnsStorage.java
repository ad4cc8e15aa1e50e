/*
 * Adapts KeyValueStore to the HttpDNS storage interface using keys of the form "appName_subKey",
 * for example app "walletapp" with subKey "ips" gives "walletapp_ips". Writes wrap the value in a
 * ResolutionCache passed to registerCallback, and reads use getString on the same key.
 */
package com.dalveren.app.network.util;

import androidx.annotation.NonNull;

import com.dalveren.app.sdk.modules.ResolutionCache;
import com.dalveren.core.datastore.KeyValueStore;
import com.dalveren.httpdns.storage.DnsStorage;

public final class HttpDnsStorage implements DnsStorage {
   public final KeyValueStore dataStore;

   public HttpDnsStorage(KeyValueStore dataStore) {
      this.dataStore = dataStore;
   }

   @Override
   public final void putString(String appName, String subKey, String value) {
      // Both methods must build the key in exactly the same way, or reads will miss writes.
      String key = appName + "_" + subKey;
      dataStore.registerCallback(key, new ResolutionCache(value));
   }

   @Override
   public final String getString(String appName, @NonNull String subKey) {
      String key = appName + "_" + subKey;
      return dataStore.getString(key);
   }
}
