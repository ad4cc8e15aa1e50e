/*
 * Serializes any subclass to JSON through GsonHelper, returning an empty string rather than null.
 */
package com.dalveren.luban.module.react;

import com.dalveren.luban.base.gson.GsonHelper;

import org.jetbrains.annotations.NotNull;

public abstract class ReactBase {
   @NotNull
   public final String toJson() {
      String it = GsonHelper.INSTANCE.toJson((Object)this);
      return it != null ? it : "";
   }
}
