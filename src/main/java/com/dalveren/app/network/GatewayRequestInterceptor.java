/*
 * Times gateway requests and records each outcome with FlowTracker, keyed by the elapsed-realtime
 * start. Which paths are timed depends on a config flag: with the black list on, every path not in
 * blackList is timed; with it off, only paths that pass UrlPathMatcher are. Blank or null paths
 * always go straight through untimed.
 */
package com.dalveren.app.network;

import android.os.SystemClock;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.e2ereporting.network.UrlPathMatcher;
import com.ixbevo.network.gateway.api.GatewayRequest;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.api.GatewayResponse;
import com.ixbevo.network.gateway.internal.RealRequestArg;

import java.io.IOException;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class GatewayRequestInterceptor implements RequestExecutor {
   @NotNull
   public static final Marker Marker = new Marker();
   @NotNull
   public static final EmptyList EMPTY_LIST = EmptyList.INSTANCE;
   /**
    * Static and initially empty, so with the black list on every non-blank path is timed until the
    * list is replaced.
    */
   @NotNull
   public static List<String> blackList = (List) EMPTY_LIST;
   /**
    * Read once per instance and defaults to true.
    */
   public final boolean useBlackList = ShopeeApplication.getInstance().appComponent.miscUtil().getBoolean("spp_e2e_config_android", "use_gateway_black_list", true);

   @Override
   @NotNull
   public GatewayResponse<?> execute(@NotNull RequestExecutor.RequestArg reqArg) throws IOException {
      RealRequestArg arg = (RealRequestArg)reqArg;
      GatewayRequest request = arg.request;
      String path = request.path;
      if (path != null && !StringsKt.isBlank(path) && (!this.useBlackList || !blackList.contains(path)) && (this.useBlackList || UrlPathMatcher.matchesPath(path))) {
         // elapsedRealtime does not jump with wall-clock changes.
         String startTimeMs = String.valueOf(SystemClock.elapsedRealtime());
         FlowTracker.recordApiRequest(startTimeMs, path, "HTTP", (String)null);
         String httpStatus = "";
         String code = "";

         GatewayResponse result;
         try {
            GatewayResponse response = ((RealRequestArg)reqArg).proceed(request);
            code = String.valueOf(response.code);
            httpStatus = String.valueOf(response.httpStatus);
            result = response;
         } catch (IOException e) {
            // On IOException, status "-1" and the exception message, or "unknown", are recorded
            // before the exception is rethrown.
            httpStatus = "-1";
            String message = e.getMessage();
            if (message == null) {
               message = "unknown";
            }

            code = message;
            throw e;
         } finally {
            // Runs on every path out of the try block. A runtime exception is recorded with the
            // empty status and code it started with.
            FlowTracker.recordHttpApiDuration(startTimeMs, path, httpStatus, code);
         }

         return result;
      } else {
         return ((RealRequestArg)reqArg).proceed(request);
      }
   }

   public static final class Marker {
   }
}
