package com.dalveren.app.network.util;

import com.google.gson.JsonObject;
import com.google.gson.t;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.entity.BCIData;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.libdeviceinfo.network.NetworkUtils2;
import com.dalveren.app.network.GsonProvider;
import com.dalveren.shopeenetwork.common.AptLogConfig;
import com.dalveren.shopeenetwork.common.NetworkEventReporter;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Reports network BCI events through SpLoggerHelper, gated by the TCP aptlog toggle.
 */
public final class BciTrackingReporter implements NetworkEventReporter {
   @Override
   public final boolean isEnabled() {
      // Returns whatever TcpAptLogConfig currently holds. It reads that config's static fields on
      // each call.
      return TcpAptLogConfig.tcpAptLogEnabled;
   }

   @Override
   public final AptLogConfig getConfig() {
      return TcpAptLogConfig.tcpAptLogConfig;
   }

   @Override
   @NotNull
   public final String getDeviceId() {
      return String.valueOf(NetworkUtils2.isNetworkConnected(ShopeeApplication.getInstance()));
   }

   @Override
   public final void reportBci(@NotNull String tag, HashMap<String, String> content) {
      // Without content, only the tag is logged.
      if (content == null) {
         SpLoggerHelper logger = SpLoggerHelper.INSTANCE;
         String bciTag = String.valueOf(tag);
         logger.log("BCI", new BCIData(bciTag, null, 2, null));
         return;
      }

      // Content is turned into a JSON object with the shared Gson before logging, so it must be
      // serializable.
      SpLoggerHelper logger = SpLoggerHelper.INSTANCE;
      String bciTag = String.valueOf(tag);
      com.google.gson.i gson = GsonProvider.gson;
      // converts the content to a JSON object: raw JSON text, JSON bytes or any other serializable value
      JsonObject json;
      if ((Object) content instanceof String) {
         json = t.c((String) (Object) content).i();
      } else if ((Object) content instanceof byte[]) {
         byte[] bytes = (byte[]) (Object) content;
         ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
         json = t.b(new InputStreamReader(stream)).i();
      } else {
         json = t.c(gson.o(content)).i();
      }

      logger.log("BCI", new BCIData(bciTag, json));
   }
}
