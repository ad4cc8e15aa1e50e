package com.dalveren.app.react.modules.ui.navbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's navigation-bar module, registered under GANavbar. No file names a method of it,
 * so it declares none.
 */
@ReactModule(name = NavbarModule.NAME)
public final class NavbarModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GANavbar";

   public NavbarModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
