package com.dalveren.app.react.modules.app.tracker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's BI tracker module, registered under GABITracker. No file names a method of it,
 * so it declares none.
 */
@ReactModule(name = BITrackerModule.NAME)
public final class BITrackerModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GABITracker";

   public BITrackerModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
