/*
 * Reports template download metrics to a shared metrics manager. reportDownloadDuration turns a
 * start time kept in startTimes under the template name into an elapsed-time metric, and
 * reportDownloadError sends a counted error event. Both attach name, platform, version and
 * network-type labels, and getNetworkType maps the network monitor's numeric state to a label.
 */
package com.dalveren.app.dynamic.metric;

import android.os.SystemClock;

import com.dalveren.app.network.status.NetworkStatusMonitor;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.utils.MetricFactory;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class TemplateMetricReporter {
   @NotNull
   public static final TemplateMetricReporter instance = new TemplateMetricReporter();
   @NotNull
   public static final LinkedHashMap<String, Long> startTimes = new LinkedHashMap<>();

   public final void reportDownloadDuration(@NotNull String templateName, @NotNull String version) {
      LinkedHashMap<String, Long> times = startTimes;
      Long currentStartTime = times.get(templateName);
      long startTime;
      if (currentStartTime != null) {
         startTime = currentStartTime;
      } else {
         startTime = 0L;
      }

      // Zeroing before reporting makes each start time report once; a second call for the same
      // name finds zero and sends nothing.
      times.put(templateName, 0L);
      if (startTime > 0L) {
         // Both values are elapsed-realtime milliseconds, e.g. start 1000 and now 4500 give 3500.
         long duration = SystemClock.elapsedRealtime() - startTime;
         CyberEyeManager manager = CyberEyeManager.INSTANCE;
         Labels labels = new Labels();
         labels.put("name", templateName);
         labels.put("release_platform", "ccms");
         labels.put("version", version);
         labels.put("type", instance.getNetworkType());
         manager.reportMetric(MetricFactory.timedEventMetric("n_template_download_duration", duration, labels));
      }
   }

   public final void reportDownloadError(@NotNull String templateName, @NotNull String version, @NotNull String errorCode) {
      CyberEyeManager manager = CyberEyeManager.INSTANCE;
      Labels labels = new Labels();
      labels.put("name", templateName);
      labels.put("release_platform", "ccms");
      labels.put("version", version);
      labels.put("type", instance.getNetworkType());
      // Only the error event carries the caller's error code label.
      labels.put("code", errorCode);
      manager.reportMetric(MetricFactory.eventMetric("n_template_download_error_total", labels));
   }

   public final String getNetworkType() {
      String networkType;
      // Codes 3, 4 and any unlisted value become "UNKNOWN"; e.g. 7 gives "4G" and 2 gives "WIFI".
      switch (NetworkStatusMonitor.INSTANCE.getNetworkType()) {
         case 2:
            networkType = "WIFI";
            break;
         case 3:
         case 4:
         default:
            networkType = "UNKNOWN";
            break;
         case 5:
            networkType = "2G";
            break;
         case 6:
            networkType = "3G";
            break;
         case 7:
            networkType = "4G";
            break;
         case 8:
            networkType = "5G";
      }

      return networkType;
   }
}
