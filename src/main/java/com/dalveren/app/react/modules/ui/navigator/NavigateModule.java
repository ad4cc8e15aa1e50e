package com.dalveren.app.react.modules.ui.navigator;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's navigator module, registered under GANavigate (the flags React pages open
 * with are {@link NavigatorFlags}). No file names a method of it, so it declares none.
 */
@ReactModule(name = NavigateModule.NAME)
public final class NavigateModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GANavigate";

   public NavigateModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
