/*
 * Answers the dynamic engine's config reads from the app's ConfigManager. getFloat searches the
 * manager's module map itself and loads a named module on first use; the other getters forward to
 * the manager with a null, 0 or caller-given default.
 */
package com.dalveren.app.dynamic.wrapper;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.ccms.CcmsManager;
import com.dalveren.ccms.CcmsModule;
import com.dalveren.ccms.util.CcmsLogger;
import com.ixbevo.dynamic.wrapper.ConfigReader;

import org.jetbrains.annotations.NotNull;

public final class CcmsDynamicConfig implements ConfigReader {
   public final ConfigManager config = ShopeeApplication.getInstance().appComponent.miscUtil();

   @Override
   @NotNull
   public final Float getFloat(@NotNull String moduleName, @NotNull String key) {
      ConfigManager config = this.config;
      try {
         // A null or empty module name scans the loaded modules; if none has the key the result
         // falls to 0.0.
         if (moduleName == null || moduleName.length() == 0) {
            // No module given: use the first loaded module that has the key
            for (Object item : config.configs.values()) {
               CcmsModule module = (CcmsModule)item;
               if (module != null && module.hasKey(key)) {
                  Float value = module.getFloat(key);
                  // A module that has the key but yields null gives 0.0 without scanning further
                  // modules.
                  return value != null ? value : 0.0F;
               }
            }
         } else {
            // A missing module is fetched from ccmsManager and stored even when null, so a null
            // entry makes the next call fetch again.
            if (config.configs.get(moduleName) == null) {
               CcmsManager manager = config.ccmsManager;
               config.configs.put(moduleName, manager != null ? manager.getModule(moduleName) : null);
            }
            CcmsModule module = (CcmsModule)config.configs.get(moduleName);
            if (module != null) {
               Float value = module.getFloat(key);
               if (value != null) {
                  return value;
               }
            }
         }
      } catch (Exception e) {
         // Any exception here is logged and the call returns 0.0 instead.
         CcmsLogger.error("CcmsConfigManager", e);
      }
      return 0.0F;
   }

   @Override
   public final String getString(@NotNull String moduleName, @NotNull String key) {
      return this.config.getString(moduleName, key, null);
   }

   @Override
   public final JsonObject getJson(@NotNull String moduleName, @NotNull String key) {
      return this.config.getJsonObject(moduleName, key, null);
   }

   @Override
   @NotNull
   public final Boolean getBoolean(@NotNull String moduleName, @NotNull String key, boolean defaultValue) {
      return this.config.getBoolean(moduleName, key, defaultValue);
   }

   @Override
   @NotNull
   public final Integer getInt(@NotNull String moduleName, @NotNull String key) {
      return this.config.getInt(moduleName, key, 0);
   }
}
