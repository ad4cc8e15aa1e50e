/*
 * Helper for a React host that holds the promise OTP events resolve. It owns one OtpReceiver,
 * subscribes it in startListening and unsubscribes it in onDestroy. Resume and pause do nothing.
 */
package com.dalveren.app.react.modules.app.sms;

import com.facebook.react.bridge.Promise;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactHelper;
import com.dalveren.app.react.util.ReactLifecycle;

public final class SmsModule extends ReactHelper implements ReactLifecycle {
   /**
    * Set from outside this class. The receiver reads it each time an OTP event arrives.
    */
   public Promise pendingPromise;
   public final ReactHost host;
   public final OtpReceiver otpReceiver;

   @Override
   public final void startListening() {
      this.otpReceiver.register();
   }

   @Override
   public final void onResume() {
   }

   @Override
   public final void onPause() {
   }

   @Override
   public final void onDestroy() {
      this.otpReceiver.unregister();
   }

   public SmsModule(ReactHost host) {
      this.host = host;
      this.otpReceiver = new OtpReceiver(this);
   }
}
