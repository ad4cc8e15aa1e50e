package com.dalveren.app.react.modules.app.tracker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.tracking.FacebookLogger;

/**
 * The React host's Facebook tracker module, registered under GAFacebookTracker and built with the
 * package's FacebookLogger. No file names a method of it, so it declares none.
 */
@ReactModule(name = FacebookTrackerModule.NAME)
public final class FacebookTrackerModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GAFacebookTracker";

   public FacebookTrackerModule(ReactApplicationContext reactContext, FacebookLogger logger) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
