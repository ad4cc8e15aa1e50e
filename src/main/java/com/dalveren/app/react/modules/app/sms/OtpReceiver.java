/*
 * Links the app event bus to a pending React promise. While registered, each OTP_RECEIVED event on
 * the network bus becomes a JSON string with error 0 and the received code, and that string
 * resolves the owning SmsModule's pendingPromise. register and unregister use the same listener
 * instance, so the handler that unregister removes is the one that register added.
 */
package com.dalveren.app.react.modules.app.sms;

import com.facebook.react.bridge.Promise;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.google.gson.JsonObject;

public final class OtpReceiver implements Registrable {
   public final EventHandler listener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         // The event data is cast straight to String, so this handler expects the OTP code itself
         // as the payload.
         String code = (String) event.data;
         Promise promise = OtpReceiver.this.module.pendingPromise;
         // With no waiting promise the code is dropped. After a resolve the field is left set.
         if (promise != null) {
            JsonObject json = new JsonObject();
            json.addProperty("error", 0);
            json.addProperty("code", code);
            promise.resolve(json.toString());
         }
      }
   };
   public final SmsModule module;

   @Override
   public void register() {
      EventBus.register("OTP_RECEIVED", this.listener, EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public void unregister() {
      EventBus.unregister("OTP_RECEIVED", this.listener, EventBus.BusType.NETWORK_BUS);
   }

   public OtpReceiver(SmsModule module) {
      this.module = module;
   }
}
