/*
 * Writes per-category badge counts into a JSON map preference held by NotiFolderCountStore. It
 * also exposes the notification DAO store that NotiBadgeRepository uses for deletions.
 */
package com.dalveren.app.data.store.noti;

import com.dalveren.app.util.datastore.JsonMapPreference;

import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class NotiCountWriter {
  @NotNull public final NotiFolderCountStore cache;

  @NotNull public final NotiDaoStore store;

  public NotiCountWriter( @NotNull NotiDaoStore store,  @NotNull NotiFolderCountStore cache) {
    this.store = store;
    this.cache = cache;
  }

  /**
   * Under the class-level lock, this loads the cached map or reads it from the preference, copies
   * it, sets the category's count, persists the copy, and makes that copy the new cache. The
   * previous map object is never modified in place.
   */
  public final void setBadgeCount(int notiCategory, int count) {
    NotiFolderCountStore countStore = this.cache;
    Objects.requireNonNull(countStore);
    synchronized (NotiFolderCountStore.class) {
      JsonMapPreference countPref = countStore.getFolderCountStore();
      Integer key = notiCategory;
      Integer value = count;
      Map counts = countPref.cache;
      if (counts == null) {
        counts = (Map) countPref.preference.getValue();
        countPref.cache = counts;
      }
      // Copying keeps the old cached map unchanged for anyone still holding it while the new map
      // is saved.
      Map updated = MapsKt.toMutableMap(counts);
      updated.put(key, value);
      countPref.preference.setValue(updated);
      countPref.cache = updated;
    }
  }

}
