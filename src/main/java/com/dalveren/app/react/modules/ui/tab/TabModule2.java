package com.dalveren.app.react.modules.ui.tab;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.ui.home.bottom.TabBarVisibilityController;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;
import com.dalveren.react.sdk.util.JsonParser;

/**
 * React module of the home screen's tabs: a page shows or hides the bottom tab bar through the
 * home screen (its TabBarVisibilityController) and hears back once the bar is done.
 */
@ReactModule(name = TabModule2.NAME)
public final class TabModule2 extends ReactContextBaseJavaModule {
   public static final String NAME = "GATab2";

   public TabModule2(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }

   /** Answers an error when the current activity is not the home screen or the params are no JSON. */
   @ReactMethod
   public void showHideHomeTabBar(String json, Promise promise) {
      final BridgeCallback<DataResponse<Object>> callback = new BridgeCallback<>(promise);
      final Activity activity = getCurrentActivity();
      if (!(activity instanceof TabBarVisibilityController)) {
         callback.resolve(DataResponse.error("No home screen"));
         return;
      }
      final ShowHideHomeTabBarRequest request;
      try {
         request = JsonParser.fromJson(json, ShowHideHomeTabBarRequest.class);
      } catch (RuntimeException e) {
         callback.resolve(DataResponse.error("Invalid params"));
         return;
      }
      UiThreadUtil.runOnUiThread(() -> ((TabBarVisibilityController) activity)
            .showHideHomeTabBar(request, () -> callback.resolve(DataResponse.success())));
   }
}
