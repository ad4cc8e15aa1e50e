/*
 * Gson-mapped request carrying a module name and its data string. Both are read from JSON and
 * exposed read-only through getters.
 */
package com.dalveren.app.react.modules.app.reactPreload;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ReactPreloadRequest {
   @SerializedName("data")
   @NotNull
   private String data;
   @SerializedName("moduleName")
   @NotNull
   private String moduleName;

   @NotNull
   public final String getData() {
      return this.data;
   }

   @NotNull
   public final String getModuleName() {
      return this.moduleName;
   }
}
