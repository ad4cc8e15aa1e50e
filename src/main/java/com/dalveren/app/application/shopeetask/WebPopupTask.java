/*
 * Startup task that gives WebPopupView its user-agent source by installing the shared
 * UserAgentProvider instance; the name argument is not used.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.UserAgentProvider;
import com.dalveren.webpopup.WebPopupView;

import org.jetbrains.annotations.NotNull;

public final class WebPopupTask extends StartupTask {
   public WebPopupTask(ShopeeApplication application) {
      super("ShopeeWebPopupViewTask", false, application);
   }

   @Override
   public final void execute(@NotNull String name) {
      WebPopupView.setUserAgentProvider(UserAgentProvider.INSTANCE);
   }
}
