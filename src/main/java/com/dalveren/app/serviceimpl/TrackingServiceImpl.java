/*
 * Turns analytics-tracker calls into TrackingEvents. Most methods fill an Info builder with page
 * type, section and target type, wrap it as an action, view, impression or click, and log it at
 * once through UserActionV3. trackEnd builds the Info directly and sets an operation name.
 */
package com.dalveren.app.serviceimpl;

import com.google.gson.JsonObject;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.ixbevo.merge_common.services.AnalyticsTracker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TrackingServiceImpl implements AnalyticsTracker {

  @Override
  public final void trackEvent(@NotNull String action, JsonObject attribute, @NotNull String data) {
    // data becomes the page type; target type and page section are empty strings.
    Info.InfoBuilder infoBuilder = Info.InfoBuilder.Companion.builder()
        .withTargetType("")
        .withPageSection("")
        .withPageType(data);
    TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.action(action, infoBuilder, attribute));
    UserActionV3.Companion.create(trackingEvent)
        .log();
  }

  @Override
  public final void trackAction(@NotNull String actionCode, JsonObject attribute) {
    // actionCode is recorded as the page type of a view, with no section or target type.
    TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.view(Info.InfoBuilder.Companion.builder()
        .withPageType(actionCode), attribute));
    UserActionV3.Companion.create(trackingEvent)
        .log();
  }

  @Override
  public final void trackBatch(@NotNull String card, @NotNull String current, @NotNull List list) {
    // card becomes the page section, current the page type, and list the impression payload.
    TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.impression(Info.InfoBuilder.Companion.builder()
        .withTargetType("")
        .withPageSection(card)
        .withPageType(current), list));
    UserActionV3.Companion.create(trackingEvent)
        .log();
  }

  @Override
  public final void trackWithSource(@NotNull String actionCode, @NotNull String page, JsonObject attribute, @NotNull String data) {
    // actionCode fills the target type, page the section, and data the page type.
    TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.click(Info.InfoBuilder.Companion.builder()
        .withTargetType(actionCode)
        .withPageSection(page)
        .withPageType(data), attribute));
    UserActionV3.Companion.create(trackingEvent)
        .log();
  }

  @Override
  public final void trackStart(JsonObject r) {
    // A fixed login_otp view under page type login; only the attribute object r varies.
    TrackingEvent trackingEvent = new TrackingEvent(Info.Companion.view(Info.InfoBuilder.Companion.builder()
        .withPageType("login")
        .withTargetType("view")
        .withPageSection("login_otp"), r));
    UserActionV3.Companion.create(trackingEvent)
        .log();
  }

  @Override
  public final void trackEnd(JsonObject r) {
    // Page type and operation are fixed, and r is attached as the event data.
    TrackingEvent trackingEvent = new TrackingEvent(
        Info.InfoBuilder.Companion.builder()
            .withPageType("shopee_pay_pages")
            .withData(r)
            .withOperation("action_permission_not_granted")
            .build());
    UserActionV3.Companion.create(trackingEvent)
        .log();
  }
}
