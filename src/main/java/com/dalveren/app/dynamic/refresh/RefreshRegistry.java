/*
 * Builds a one-entry map, once when the class loads, from the native home page's id to its
 * refresher, so a page id can be looked up to find what refreshes it.
 */
package com.dalveren.app.dynamic.refresh;

import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class RefreshRegistry {
   @NotNull
   public static final RefreshRegistry instance = null;
   @NotNull
   public static final Map<String, RefreshCallback> callbacks;

   static {
      String pageId = NativeHomeDynamicRefresher.getPageId();
      NativeHomeDynamicRefresher refresher = NativeHomeDynamicRefresher.INSTANCE;
      callbacks = MapsKt.mapOf(new Pair<>(pageId, refresher));
   }
}
