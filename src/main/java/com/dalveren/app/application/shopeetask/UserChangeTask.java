/*
 * Startup task run on user change. It hashes the current user id and hands it to Firebase
 * Analytics, either immediately or, if Firebase has not finished initialising, through a deferred
 * SetUserIdAction. It then queues the notification sound sync on the async executor.
 */
package com.dalveren.app.application.shopeetask;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ApplicationComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.helper.UserIdHelper;
import com.dalveren.app.pushnotification.notificationui.group.NotificationTask;
import com.dalveren.app.util.firebase.FirebaseHelper;
import com.dalveren.app.util.firebase.SetUserIdAction;
import com.ixtefen.android.appkit.logging.AppLogger;

import org.jetbrains.annotations.NotNull;

public final class UserChangeTask extends StartupTask {
   public UserChangeTask(ShopeeApplication application) {
      super("ShopeeUserChangeTask", false, application);
   }

   @Override
   public final void execute(@NotNull String name) {
      ShopeeApplication application = this.application;
      ApplicationComponent dataComponent = application.dataComponent;
      // The numeric id is turned into a decimal string before hashing, so Firebase receives only
      // the hash.
      String hashedUserId = UserIdHelper.hash(Long.toString(application.userInfo.getUserId()));

      try {
         // Set the user id directly once Firebase is ready, otherwise defer it.
         if(FirebaseHelper.isFinished()) {
            FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).setUserId(hashedUserId);
         } else {
            SetUserIdAction action = new SetUserIdAction(hashedUserId);
            FirebaseHelper.whenFinished(action);
         }
      } catch (Exception e) {
         AppLogger.logException(e);
      }

      // Placed after the try block, so the sound sync is queued even when the Firebase step throws
      // and is only logged.
      AsyncExecutor.execute(NotificationTask.SOUND_SYNC);
   }
}
