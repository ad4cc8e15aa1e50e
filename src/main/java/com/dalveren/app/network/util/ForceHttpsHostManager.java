/*
 * Reads force-HTTPS host rules from remote config, falling back to a built-in JSON default. It
 * merges exact, prefix and suffix lists into the shared OkHttp config as type codes 0, 1 and 2,
 * and only ever adds hosts, never removes them. The static initializer registers a
 * CcmsUpdateSubscriber, so once the class is loaded every "ON_CCMS_UPDATE" event re-runs
 * applyForceHttpsRules. Separately, reportUnexpectedHttp records plain-HTTP requests as non-fatal
 * issues.
 */
package com.dalveren.app.network.util;

import android.text.TextUtils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.addon.common.JsonHelper;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.nonfatal.NonFatalRecorder;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.entity.ForceHttpsConfig;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.utils.ShpOKHttpConfig;
import okhttp3.utils.ShpOKHttpContext;

import org.jetbrains.annotations.NotNull;

public final class ForceHttpsHostManager {
   @NotNull
   public static final ForceHttpsHostManager INSTANCE = new ForceHttpsHostManager();
   public static final CcmsUpdateSubscriber ccmsListener;

   public final void applyForceHttpsRules() {
      try {
         // The key "okhttp_force_https_hosts" is looked up, and the literal JSON is the fallback
         // used when config returns no value.
         String rule = ShopeeApplication.getInstance().appComponent.miscUtil()
               .getString("", "okhttp_force_https_hosts",
               "{\n    \"default\":{\n        \"rules\":{\n            \"prefix\":[\n                \"img-a.media.example.\",\n                \"img-b.media.example.\"\n            ],\n            \"exact\":[\n                \"vod-origin.cloud.example\",\n                \"play-a.video.example\",\n                \"play-b.video.example\",\n                \"play-c.video.example\",\n                \"play-d.video.example\",\n                \"play-e.video.example\",\n                \"vod.cdn.example\",\n                \"play-f.video.example\",\n                \"vod-ix.cdn.example\",\n                \"play-c.storage.example\"\n            ],\n            \"suffix\":[\n                \".img.content.example\"\n            ]\n        }\n    }\n}");
         ForceHttpsConfig config = JsonHelper.INSTANCE.fromJson(rule, ForceHttpsConfig.class);
         if (config != null) {
            config.toString();
            ConcurrentHashMap<String, List<String>> rules = config.getRules();
            ShpOKHttpConfig okHttpConfig = ShpOKHttpContext.get().getConfig();
            // The lists are merged exact first, then prefix, then suffix. Because duplicate hosts
            // are skipped, a host listed under both exact and suffix keeps type 0. A missing list
            // key yields null, which addForceHttpsHosts ignores.
            addForceHttpsHosts(rules.get("exact"), 0, okHttpConfig);
            addForceHttpsHosts(rules.get("prefix"), 1, okHttpConfig);
            addForceHttpsHosts(rules.get("suffix"), 2, okHttpConfig);
         }
      } catch (Exception e) {
         // an unreadable rule set leaves the current hosts untouched
      }
   }

   /**
    * This returns early when the toggle is off; the toggle defaults to on. Any failure while
    * building or sending the report is logged and not rethrown, so callers never see an exception
    * from here.
    */
   public static final void reportUnexpectedHttp(@NotNull String source, @NotNull String url) {
      try {
         if (!FeatureToggle2.isEnabledOrDefault("android_enable_nonfatal_report_http", true)) {
            return;
         }

         NonFatalRecorder tracker = LuBanMgr.getNonFatalTracker();
         Exception exception = new Exception("UNEXPECTED_HTTP_REQUEST");
         HashMap<String, String> params = new HashMap<>();
         params.put("Source", source);
         params.put("Url", url);
         // The source and URL travel as params alongside a fixed "UNEXPECTED_HTTP_REQUEST"
         // exception.
         tracker.reportCriticalIssue(exception, "00000030", params);
      } catch (Exception e) {
         AppLogger.logException(e);
      }
   }

   /**
    * Duplicates are detected by host string alone, ignoring type. A host already present under
    * another type is not added again, so the first type registered wins.
    */
   public final void addForceHttpsHosts(List<String> hosts, int type, ShpOKHttpConfig config) {
      if (hosts != null && !hosts.isEmpty()) {
         for (String host : hosts) {
            // A fresh iterator over the current hosts is used for each candidate, giving a linear
            // scan per host.
            Iterator<ShpOKHttpConfig.ShpForceHttpsHost> iterator = config.getForceHttpsHosts().iterator();

            boolean exists;
            while (true) {
               if (iterator.hasNext()) {
                  if (!TextUtils.equals(iterator.next().host, host)) {
                     continue;
                  }

                  exists = true;
                  break;
               }

               exists = false;
               break;
            }

            if (!exists) {
               config.addForceHttpsHost(new ShpOKHttpConfig.ShpForceHttpsHost(type, host));
            }
         }
      }
   }

   static {
      // Static initialisers run in textual order, so INSTANCE is already set when the subscriber
      // is built around it.
      ccmsListener = new CcmsUpdateSubscriber(INSTANCE);
      ccmsListener.register();
   }
}
