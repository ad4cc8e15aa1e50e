/*
 * NetworkEventReporter backed by the app's SpLogger. Enablement and config come from the statics
 * in TcpAptLogConfig, and the device id comes from the device store. Each reportBci call is logged
 * under the "BCI" key as a BCIData built from the tag and an optional JSON object.
 */
package com.dalveren.app.network.util;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.entity.BCIData;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.app.network.GsonProvider;
import com.dalveren.shopeenetwork.common.AptLogConfig;
import com.dalveren.shopeenetwork.common.NetworkEventReporter;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class BciTrackingReporter implements NetworkEventReporter {
   @Override
   public final boolean isEnabled() {
      return TcpAptLogConfig.tcpAptLogEnabled;
   }

   @Override
   public final AptLogConfig getConfig() {
      return TcpAptLogConfig.tcpAptLogConfig;
   }

   @Override
   @NotNull
   public final String getDeviceId() {
      return ShopeeApplication.getInstance().appComponent.deviceStore().getDeviceId();
   }

   @Override
   public final void reportBci(@NotNull String tag, HashMap<String, String> content) {
      // With no content, only the tag is logged, paired with a null JSON object.
      if (content == null) {
         SpLoggerHelper logger = SpLoggerHelper.INSTANCE;
         // String.valueOf turns a null tag into the text "null" instead of throwing.
         String bciTag = String.valueOf(tag);
         logger.log("BCI", new BCIData(bciTag, null));
         return;
      }

      SpLoggerHelper logger = SpLoggerHelper.INSTANCE;
      String bciTag = String.valueOf(tag);
      Gson gson = GsonProvider.gson;
      // converts the content to a JSON object: raw JSON text, JSON bytes or any other serializable value
      JsonObject json;
      if ((Object) content instanceof String) {
         json = JsonParser.parseString((String) (Object) content).getAsJsonObject();
      } else if ((Object) content instanceof byte[]) {
         byte[] bytes = (byte[]) (Object) content;
         ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
         json = JsonParser.parseReader(new InputStreamReader(stream)).getAsJsonObject();
      } else {
         // A map such as {"a":"1"} becomes the JSON text {"a":"1"} and parses back into a
         // JsonObject with one property. Any parse error propagates to the caller.
         json = JsonParser.parseString(gson.toJson(content)).getAsJsonObject();
      }

      // The same "BCI" key is used as in the no-content branch, so both kinds of event arrive in
      // one stream.
      logger.log("BCI", new BCIData(bciTag, json));
   }
}
