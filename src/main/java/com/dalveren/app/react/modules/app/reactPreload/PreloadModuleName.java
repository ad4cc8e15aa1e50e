/*
 * Gson-mapped holder for one module name, read from the JSON key moduleName and exposed through a
 * getter.
 */
package com.dalveren.app.react.modules.app.reactPreload;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class PreloadModuleName {
   @SerializedName("moduleName")
   @NotNull
   private String moduleName;

   @NotNull
   public final String getModuleName() {
      return this.moduleName;
   }
}
