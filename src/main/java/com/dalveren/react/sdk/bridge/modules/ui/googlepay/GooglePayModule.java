package com.dalveren.react.sdk.bridge.modules.ui.googlepay;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's Google Pay module, registered under GAGooglePay and built with the wallet
 * environment and the request code of the pay sheet (33, as the web bridge's pay module uses). No
 * file names a method of it, so it declares none and starts no payment.
 */
@ReactModule(name = GooglePayModule.NAME)
public final class GooglePayModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GAGooglePay";

   public GooglePayModule(ReactApplicationContext reactContext, int environment, int requestCode) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
