/*
 * React Native module, exposed as GATracker, that forwards JavaScript tracking calls to a
 * dispatcher. The constructor builds that dispatcher with a single tracker. trackEvent prefers a
 * JSON params string, which it parses into a map and dispatches as event data. Otherwise it sends
 * a plain event and action pair.
 */
package com.dalveren.app.react.modules.app.tracker;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.AppsFlyerTracker;
import com.dalveren.app.tracking.TrackerDispatcher;
import com.dalveren.app.web.WebRegister;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@ReactModule(
   name = "GATracker"
)
public class TrackerModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GATracker";
   private TrackerDispatcher mTracker;

   @ReactMethod
   public void trackEvent(String eventName, String action, String params) {
      // Non-empty params win even when an action is also given. If both are empty, nothing is
      // tracked. A parse or dispatch exception is logged, and the event is dropped.
      if (!TextUtils.isEmpty(params)) {
         try {
            HashMap trackingData = WebRegister.registry.fromJson(params, HashMap.class);
            this.mTracker.dispatchEvent(eventName, trackingData);
         } catch (Exception e) {
            AppLogger.logError(e);
         }
      } else if (!TextUtils.isEmpty(action)) {
         this.mTracker.trackEvent(eventName, action);
      }

   }

   @Override
   public String getName() {
      // Must match the annotation's name, because JavaScript looks the module up by this string.
      return "GATracker";
   }

   public TrackerModule(ReactApplicationContext context) {
      super(context);
      ShopeeApplication.getInstance().appComponent.getTracker();
      List list = Collections.singletonList(new AppsFlyerTracker());
      this.mTracker = new TrackerDispatcher(list);
   }
}
