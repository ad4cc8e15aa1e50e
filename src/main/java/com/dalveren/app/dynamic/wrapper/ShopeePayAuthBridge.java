/*
 * Runs a verification on the top activity with the caller's scenario and allowed auth methods, and
 * reports the secure token through AuthCallbackAdapter.
 */
package com.dalveren.app.dynamic.wrapper;

import android.app.Activity;

import com.dalveren.app.activity.stack.ActivityStackManager;
import com.dalveren.dalnezo.auth.VerifyManager;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyInfo;
import com.ixbevo.dynamic.wrapper.RequestCallback;
import com.ixbevo.dynamic.wrapper.ListFetcher;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ShopeePayAuthBridge implements ListFetcher {
   @Override
   public final void fetch(@NotNull String scenario, @NotNull List<Integer> authMethods, @NotNull RequestCallback<String> callback) {
      Activity activity = ActivityStackManager.getTopActivity();
      // With no top activity nothing is started and the callback is never called, so the caller
      // gets no result.
      if (activity != null) {
         VerifyManager authManager = VerifyManager.SingletonHolder.INSTANCE;
         VerifyInfo info = new VerifyInfo();
         info.scenario = scenario;
         info.authMethods = authMethods;
         authManager.verify(activity, info, new AuthCallbackAdapter(callback));
      }

   }
}
