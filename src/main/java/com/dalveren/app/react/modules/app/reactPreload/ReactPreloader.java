/*
 * Starts preloading a React root view for a named module and reports the outcome to a bridge
 * callback. preload checks, in order, that the activity is not destroyed, that the registry holds
 * no root view for the module, and that the app component, its load pipeline and its instance
 * manager exist. The first check that fails ends the call through the registry's failure path.
 * When all checks pass, a new root view is handed to the pipeline inside a preload task, and the
 * pipeline loads the module's page bundles. PreloadCallback turns the skipped, failed and
 * succeeded outcomes into bridge results.
 */
package com.dalveren.app.react.modules.app.reactPreload;

import android.content.MutableContextWrapper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.ixtefen.reactpush.v0.ReactPushManager;
import com.dalveren.addon.common.BaseResponse2;
import com.dalveren.addon.common.BridgeResult2;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.ReactPreloadRegistry;
import com.dalveren.app.react.ReactPreloadTask;
import com.dalveren.app.react.ResultCallback;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;

import org.jetbrains.annotations.NotNull;

public final class ReactPreloader {
   public final void preload(@NotNull ReactActivity2 activity, @NotNull BridgeCallback<BridgeResult2<BaseResponse2>> callback, @NotNull String moduleName, String data) {
      ReactPreloadRegistry registry = ReactPreloadRegistry.INSTANCE;
      ReactPreloader.PreloadCallback preloadCallback = new ReactPreloader.PreloadCallback(callback);
      if (activity.isDestroyed()) {
         ReactPreloadRegistry.INSTANCE.onFailure(moduleName, preloadCallback, "Activity Destroyed");
      } else {
         // A root view for this module is already preloaded
         if (ReactPreloadRegistry.rootViews.get(moduleName) != null) {
            // Nothing is rebuilt here: the callback resolves with error code 2 and no second view
            // is created for the same module.
            preloadCallback.onSkipped();
         } else {
            ReactAppComponent reactComponent = ReactManager.getInstance().appComponent;
            if (reactComponent == null) {
               ReactPreloadRegistry.INSTANCE.onFailure(moduleName, preloadCallback, "reactComponent is null");
            } else {
               ReactPushManager loadPipeline = reactComponent.getReactPushManager();
               if (loadPipeline == null) {
                  ReactPreloadRegistry.INSTANCE.onFailure(moduleName, preloadCallback, "loadPipeline is null");
               } else {
                  ReactInstanceManager reactInstanceManager = reactComponent.getReactInstanceManager();
                  if (reactInstanceManager == null) {
                     ReactPreloadRegistry.INSTANCE.onFailure(moduleName, preloadCallback, "reactInstanceManager is null");
                  } else {
                     // MutableContextWrapper lets the view's base context be replaced later
                     // through setBaseContext, so the view is not tied to this activity for its
                     // whole life.
                     ReactRootView rootView = new ReactRootView(new MutableContextWrapper(activity));
                     // The task receives the same callback, so loadPageBundles reports its result
                     // through onSuccess or onFailed.
                     loadPipeline.loadPageBundles(new ReactPreloadTask(data, rootView, reactInstanceManager, moduleName, activity, preloadCallback), moduleName);
                  }
               }
            }
         }
      }
   }

   public static final class PreloadCallback implements ResultCallback {
      @NotNull
      public final BridgeCallback<BridgeResult2<BaseResponse2>> callback;

      public PreloadCallback(@NotNull BridgeCallback<BridgeResult2<BaseResponse2>> callback) {
         this.callback = callback;
      }

      /**
       * A skip is reported as error code 2 with an empty message, kept apart from ordinary
       * failures.
       */
      public final void onSkipped() {
         this.callback.resolve(BridgeResult2.error(2, ""));
      }

      @Override
      public final void onFailed(String message) {
         BridgeCallback<BridgeResult2<BaseResponse2>> callback = this.callback;
         String err = message;
         // A null failure message is sent as an empty string, so the error result always carries
         // text.
         if (message == null) {
            err = "";
         }

         callback.resolve(BridgeResult2.error(err));
      }

      @Override
      public final void onSuccess() {
         this.callback.resolve(BridgeResult2.success());
      }
   }
}
