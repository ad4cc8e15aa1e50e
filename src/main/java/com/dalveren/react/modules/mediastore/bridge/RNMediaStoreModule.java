package com.dalveren.react.modules.mediastore.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.core.context.BaseContext;

/**
 * The React host's media store module, registered under GAMediaStore and built with the React core's
 * module context and the listener the package hands it. No file names a method of it, so it
 * declares none.
 */
@ReactModule(name = RNMediaStoreModule.NAME)
public final class RNMediaStoreModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GAMediaStore";

   public RNMediaStoreModule(ReactApplicationContext reactContext, BaseContext moduleContext,
         androidx.core.provider.n listener) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
