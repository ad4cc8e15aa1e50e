/*
 * Monitor event carrying a JSON payload. It always reports type 2 and sets subtype to 1. Gson
 * writes subtype and payload under those keys.
 */
package com.dalveren.app.react.modules.app.tracker.appperfmon;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.dalveren.monitor.network.model.MonitorEvent;

import org.jetbrains.annotations.NotNull;

public final class AppPerfEvent extends MonitorEvent {
   @SerializedName("subtype")
   private final int subtype;
   @SerializedName("payload")
   @NotNull
   private final JsonObject payload;

   @Override
   public final int getType() {
      return 2;
   }

   public AppPerfEvent(@NotNull JsonObject payload) {
      this.subtype = 1;
      this.payload = payload;
   }
}
