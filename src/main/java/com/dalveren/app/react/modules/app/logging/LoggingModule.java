package com.dalveren.app.react.modules.app.logging;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's logging module, registered under GALogging. No file names a method of it, so it
 * declares none.
 */
@ReactModule(name = LoggingModule.NAME)
public final class LoggingModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GALogging";

   public LoggingModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
