package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;

import org.jetbrains.annotations.NotNull;

public final class WebPopupTask extends StartupTask {
   public WebPopupTask(ShopeeApplication application) {
      super("ShopeeWebPopupViewTask", false, application);
   }

   @Override
   public final void execute(@NotNull String name) {
   }
}
