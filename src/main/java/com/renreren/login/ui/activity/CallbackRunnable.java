/*
 * Runnable that carries one deferred result and dispatches on kind: kind 0 reports a failed OTP
 * send to the LoginViewModel behind LoginViewModelCallback.outer, and kind 1 hands a code and
 * message with its Promise to MediaControllerModule.notifyResult. Kind 0 calls LiveData.setValue,
 * so it must run on the main thread.
 */
package com.renreren.login.ui.activity;

import com.renreren.login.model.LoginResult;
import com.beeasy.renreren.R;
import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.modules.ui.mediacontroller.MediaControllerModule;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.dalnezo.common.util.ResourceUtil;

public final class CallbackRunnable implements Runnable {
   public final Object payload;
   public final int code;
   public final String message;
   public final Object extra;
   public final int kind;

   @Override
   public final void run() {
      // Kind 0 is the send-OTP failure path.
      switch(this.kind) {
      case 0:
         LoginViewModel viewModel = ((LoginViewModelCallback)this.payload).outer;
         viewModel.loadingLiveData.setValue(Boolean.FALSE);

         String errorMessage = this.message;
         // A negative code replaces the shown text with the system-error string, e.g. -1 shows
         // that string while 400 keeps this.message; the log line still records the raw message.
         if(this.code < 0) {
            errorMessage = ResourceUtil.getString(R.string.auth_service_emsg_system_errors);
         }

         SdkUtil.logErrorService("LoginViewModel", "send OTP fail, code = " + this.code + ", error = " + this.message);
         // The target is stored once, so repeated failures for the same target add no duplicates.
         if(!((LoginViewModelCallback)this.payload).outer.failedOtpTargets.contains((String)this.extra)) {
            ((LoginViewModelCallback)this.payload).outer.failedOtpTargets.add((String)this.extra);
         }

         ((LoginViewModelCallback)this.payload).outer.errorLiveData.setValue(new LoginResult(this.code, errorMessage));
         break;
      default:
         MediaControllerModule.notifyResult((Promise)this.payload, (MediaControllerModule)this.extra, this.code, this.message);
      }

   }

   /**
    * This constructor takes message before code; the Promise constructor takes code before
    * message.
    */
   public CallbackRunnable(LoginViewModelCallback callback, String message, int code, String extra) {
      this.kind = 0;
      this.payload = callback;
      this.message = message;
      this.code = code;
      this.extra = extra;
   }

   public CallbackRunnable(Promise promise, MediaControllerModule module, int code, String message) {
      this.kind = 1;
      this.payload = promise;
      this.extra = module;
      this.code = code;
      this.message = message;
   }
}
