package com.dalveren.app.react.modules.app.bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's bundle manager module, registered under GABundleManager. No file names a method
 * of it, so it declares none.
 */
@ReactModule(name = BundleManagerModule.NAME)
public final class BundleManagerModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GABundleManager";

   public BundleManagerModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
