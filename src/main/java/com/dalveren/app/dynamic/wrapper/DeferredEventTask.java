/*
 * Queued by CachedDynamicStore for sticky writes; when the main thread runs it, it writes the
 * captured key, value and flag to the store's delegate.
 */
package com.dalveren.app.dynamic.wrapper;

public final class DeferredEventTask implements Runnable {
   public final CachedDynamicStore owner;
   public final String key;
   public final Object value;
   public final boolean sticky;

   public DeferredEventTask(CachedDynamicStore owner, String key, Object value, boolean sticky) {
      this.owner = owner;
      this.key = key;
      this.value = value;
      this.sticky = sticky;
   }

   @Override
   public final void run() {
      this.owner.delegate.putObject(this.key, this.value, this.sticky);
   }
}
