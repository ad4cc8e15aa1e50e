/*
 * Static helpers that wire the HttpDNS resolver to app config. Toggle checks read flags in
 * "spp_network-android". initWithBuilder initialises HttpDNS with the application and an OkHttp
 * builder. initHttpDns, when the toggle is on, configures DNS state, sets an APM listener,
 * optionally attaches a slow-lookup reporter, registers the CCMS listener and starts the resolver.
 * applyUserConfig copies the login timestamp and region into the shared DnsState.
 */
package com.dalveren.app.network.util;

import androidx.core.view.v0;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.network.internalconnection.ConnectionManager;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.httpdns.HttpDNS;
import com.dalveren.httpdns.dns.DnsState;
import com.dalveren.sdk.util.SdkUtil;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public final class HttpDnsHelper {
   public static boolean isFeatureEnabled(String featureName) {
      // A flag that is absent reads as false.
      return ShopeeApplication.getInstance().appComponent.miscUtil().isToggleOn("spp_network-android", featureName, false);
   }

   public static void initHttpDns() {
      if (isHttpDnsToggleOn()) {
         SdkUtil.logInfoService("DNSHelper", "httpdnsOnLoad start httpdns");
         if (ShopeeApplication.getInstance().appComponent == null) {
            AppLogger.log("HttpDNS component null");
         } else {
            // The toggle is read a second time here, and the configuration steps depend on this
            // second reading.
            boolean toggleOn = isHttpDnsToggleOn();
            AppLogger.log("HttpDNS read  featureToggleManager " + toggleOn);
            if (toggleOn) {
               DnsState dnsState = HttpDNS.getInstance().getConfiguration();
               HttpDNS.getInstance().updateToggle(toggleOn);
               // The HTTP total-time threshold from settings is stored into the lastUpdateTime
               // field of the DNS state.
               dnsState.lastUpdateTime = SettingConfigStore.getInstance().getHttpTotalTimeThreshold();
               applyUserConfig();
               HttpDNS.getInstance().setAPMListener(new v0());
               if (isFeatureEnabled("slow_http_aptlog_android")) {
                  DnsState slowHttpState = HttpDNS.getInstance().getConfiguration();
                  com.google.android.datatransport.cct.SlowLookupReporter reporter = com.google.android.datatransport.cct.SlowLookupReporter.INSTANCE;
                  // The reporter is attached only if the state is already ready at this moment;
                  // otherwise slow lookups stay unreported for this run.
                  if (slowHttpState.ready) {
                     slowHttpState.reporter = reporter;
                  }
               }

               // Registering this listener keeps the HttpDNS toggle in step with later config
               // updates.
               ShopeeApplication.getInstance().appComponent.miscUtil().register("spp_network-android", CcmsHttpDnsListener.INSTANCE);
            }
         }

         // start() runs whenever the first toggle check passed, even when the component was null
         // and configuration was skipped.
         HttpDNS.getInstance().start();
      }
   }

   public static void initWithBuilder(OkHttpClient.Builder builder) {
      ConnectionManager connectionManager = ConnectionManager.INSTANCE;
      SdkUtil.logInfoService("DNSHelper", "initWithBuilder");
      if (ShopeeApplication.getInstance().appComponent == null) {
         AppLogger.log("HttpDNS apiv2 component null");
      } else {
         boolean newConfApi = isFeatureEnabled("httpdns_new_conf_api_android");
         // The flag is written into the configuration only when the component exists; otherwise
         // the field keeps its previous value.
         HttpDNS.getInstance().getConfiguration().initialized = newConfApi;
      }

      HttpDNS.getInstance().init(ShopeeApplication.getInstance(), "YOUR_HTTPDNS_APP_KEY", "walletapp");
      HttpDNS.getInstance().setBuilder(builder);
   }

   public static boolean isHttpDnsToggleOn() {
      boolean toggleOn = isFeatureEnabled("httpdns_android");
      SdkUtil.logInfoService("DNSHelper", "HTTPDNS isToggleOn: " + toggleOn);
      return toggleOn;
   }

   public static void applyUserConfig() {
      ApplicationComponent component = ShopeeApplication.getInstance().appComponent;
      if (component == null) {
         return;
      }

      long loginTimestamp = SppAuthManager.getInstance().getLoginTimestamp();
      DnsState dnsState = HttpDNS.getInstance().getConfiguration();
      // A zero or negative timestamp leaves serverHost unchanged.
      if (loginTimestamp > 0L) {
         dnsState.serverHost = String.valueOf(loginTimestamp);
      }

      if (component.localStore() != null) {
         // The region is copied only when the local store exists.
         dnsState.host = component.localStore().getRegion();
      }
   }

   public static void disableHost(String host) {
      HttpDNS.getInstance().disableHost(host);
   }

   public static ArrayList<String> getIpsByDomain(String domain) {
      return HttpDNS.getInstance().getIPByDomain(domain);
   }
}
