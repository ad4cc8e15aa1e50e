/*
 * Bridges the SDK tracker interface onto the app's UserActionV3 logging: the tracking-event entry
 * point routes into logEvent, which builds an action from the event and logs it immediately.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;

public final class UserActionTrackerModule implements ShopeeTrackerModule {
  @Override
  public final void logEvent(Object event) {
    UserActionV3 userActionV3 = UserActionV3.Companion.createAction(event);
    userActionV3.log();
  }

  @Override
  public final void logTrackingEvent(TrackingEvent event) {
    logEvent(event);
  }
}
