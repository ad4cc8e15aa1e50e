package com.dalveren.app.dynamic.utils;

import com.ixbevo.dynamic.DynamicEngine;

import org.jetbrains.annotations.NotNull;

/**
 * The name argument is not stored.
 */
public final class OneShotInitializer {
   public boolean initialized;

   public OneShotInitializer(@NotNull String name) {
   }

   public final void initialize() {
      // Reading the engine instance forces its class to load.
      if (!initialized) {
         // Both branches read DynamicEngine.INSTANCE, so every call loads the engine. The flag
         // only records the first call.
         initialized = true;
         DynamicEngine engine = DynamicEngine.INSTANCE;
      } else {
         DynamicEngine engine = DynamicEngine.INSTANCE;
      }
   }
}
