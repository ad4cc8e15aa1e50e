/*
 * Keeps dynamic storage values in a memory cache over another StorageWrapper: writes land in the
 * cache as JSON at once, and reads check the cache before the delegate. Sticky writes reach the
 * delegate later on the main thread through DeferredEventTask; other writes go straight through.
 */
package com.dalveren.app.dynamic.wrapper;

import com.renreren.common.thread.MainThreadExecutor;
import com.google.gson.JsonElement;
import com.dalveren.sdk.util.JsonUtils;
import com.ixbevo.dynamic.wrapper.StorageWrapper;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class CachedDynamicStore implements StorageWrapper {
   @NotNull
   public static final CachedDynamicStore.Companion Companion = new CachedDynamicStore.Companion();
   public static volatile CachedDynamicStore instance;
   @NotNull
   public final StorageWrapper delegate;
   @NotNull
   public final ConcurrentHashMap<String, JsonElement> cache = new ConcurrentHashMap<>();

   public CachedDynamicStore(StorageWrapper delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void putObject(@NotNull String key, Object value, boolean sticky) {
      // A null value is dropped: neither cached nor passed on, so any earlier cached value for the
      // key stays.
      if (value != null) {
         ConcurrentHashMap<String, JsonElement> cacheMap = this.cache;
         JsonElement element;
         if (value instanceof JsonElement) {
            element = (JsonElement)value;
         } else {
            element = JsonUtils.INSTANCE.toJsonElement(value);
         }

         // The cache is updated before the delegate write, so getObject sees the new value even
         // while a sticky write is still queued.
         cacheMap.put(key, element);
         if (sticky) {
            MainThreadExecutor.getHandler().post(new DeferredEventTask(this, key, value, sticky));
         } else {
            this.delegate.putObject(key, value, sticky);
         }
      }
   }

   @Override
   public final JsonElement getObject(@NotNull String key) {
      JsonElement cached = this.cache.get(key);
      // Once a key is cached, reads for it no longer reach the delegate.
      return cached != null ? cached : this.delegate.getObject(key);
   }

   /** The one cached store, made over the first delegate given. */
   public static CachedDynamicStore getInstance(StorageWrapper delegate) {
      if (instance == null) {
         synchronized (CachedDynamicStore.class) {
            if (instance == null) {
               instance = new CachedDynamicStore(delegate);
            }
         }
      }
      return instance;
   }

   public static final class Companion {
   }
}
