package com.dalveren.app.react.modules.ui.email;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ShopeeReactBaseModule;

/**
 * React module that opens the email composer for a page; the host's EmailComposerModule helper
 * saves the page's image first when there is one and settles the promise.
 */
@ReactModule(name = EmailModule.NAME)
public final class EmailModule extends ShopeeReactBaseModule<EmailComposerModule> {
   public static final String NAME = "GAEmail";

   public EmailModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }

   @Override
   public EmailComposerModule initHelper(ReactHost host) {
      return new EmailComposerModule(host);
   }

   /** Without a React host the call is answered with the helper's failure status, {"status":1}. */
   @ReactMethod
   public void openEmailComposer(String json, Promise promise) {
      EmailComposerModule helper = this.getHelper();
      if (helper == null) {
         promise.resolve("{\"status\":1}");
      } else {
         helper.saveWebImage(json, promise);
      }
   }
}
