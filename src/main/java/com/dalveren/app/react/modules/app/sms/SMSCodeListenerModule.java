package com.dalveren.app.react.modules.app.sms;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ShopeeReactBaseModule;
import com.dalveren.app.util.NetworkEventBus;

/**
 * React module through which a page waits for the OTP of an incoming SMS. The host's SmsModule
 * helper listens for "OTP_RECEIVED" while the screen lives and resolves the promise handed here.
 */
@ReactModule(name = SMSCodeListenerModule.NAME)
public final class SMSCodeListenerModule extends ShopeeReactBaseModule<SmsModule> {
   public static final String NAME = "GASMSCodeListener";

   /** The OTP events come on the event bus's network bus, which SmsModule's receiver joins itself. */
   public SMSCodeListenerModule(ReactApplicationContext reactContext, NetworkEventBus appConfig) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }

   @Override
   public SmsModule initHelper(ReactHost host) {
      return new SmsModule(host);
   }

   /** The next OTP received resolves the promise; a page without a React host gets no answer. */
   @ReactMethod
   public void listenForCode(Promise promise) {
      SmsModule helper = this.getHelper();
      if (helper != null) {
         helper.pendingPromise = promise;
      }
   }
}
