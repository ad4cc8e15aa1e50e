/*
 * Sends dynamic-page analytics to the app's tracking pipeline: logEvent writes a debug line, then
 * builds a tracking event from the operation, page fields and data and logs it. The track methods
 * call logEvent with a fixed operation and, for impressions and views, fixed page fields.
 */
package com.dalveren.app.dynamic.wrapper;

import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.dynamic.wrapper.AnalyticsWrapper;

import org.jetbrains.annotations.NotNull;

public final class DynamicBiTracker implements AnalyticsWrapper {
   @NotNull
   public static final DynamicBiTracker instance = new DynamicBiTracker();

   @Override
   public final void logEvent(@NotNull String op, String pageType, String pageSection, String targetType, Object data) {
      SdkUtil.logDebugService(
         "DynamicBiTracker",
         "operation: " + op + ", pageType: " + pageType + ", pageSection: " + pageSection + ", targetType: " + targetType + ", data: " + data
      );
      UserActionV3.Companion.create(
            new TrackingEvent(
               Info.InfoBuilder.Companion.builder()
                  .withOperation(op)
                  .withPageType(pageType == null ? "" : pageType)
                  .withPageSection(pageSection == null ? "" : pageSection)
                  .withTargetType(targetType == null ? "" : targetType)
                  .withData(data)
                  .build()
            )
         )
         .log();
   }

   public final void trackClick(String pageType, String pageSection, String targetType, Object data) {
      this.logEvent("click", pageType, pageSection, targetType, data);
   }

   public final void trackImpression(String pageType, Object data) {
      // Page section and target type are both fixed to "user_guidance".
      this.logEvent("impression", pageType, "user_guidance", "user_guidance", data);
   }

   public final void trackView(Object data) {
      // Section and target type are null here, so the event records them as empty strings.
      this.logEvent("view", "shopee_pay_homepage", null, null, data);
   }
}
