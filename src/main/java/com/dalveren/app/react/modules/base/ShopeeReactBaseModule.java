/*
 * Base for React modules whose per-screen state lives in a helper owned by the current activity's
 * React host. getHelper looks the helper up by module name in that host. When asked to, it creates
 * the helper with initHelper, registers it and starts it listening if it has a lifecycle. The tag
 * methods compare a tag passed in from JavaScript with the host's own tag. For hosts that provide
 * a tag list, they also compare it with every tag in that list.
 */
package com.dalveren.app.react.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.ReactTagProvider;
import com.dalveren.app.react.flow.ReactFlow;
import com.dalveren.app.react.util.ReactLifecycle;

import java.util.List;

public abstract class ShopeeReactBaseModule<T extends ReactHelper> extends ReactContextBaseJavaModule {
   public abstract T initHelper(ReactHost host);

   public int getReactTag() {
      Activity currentActivity = this.getCurrentActivity();
      ReactHost reactHost = ReactFlow.getHost(currentActivity);
      // Returns 0 when there is no current activity or no host.
      int tag = 0;
      if (currentActivity != null && reactHost != null) {
         tag = reactHost.getReactTag();
      }

      return tag;
   }

   public boolean isMatchingReactTag(int reactTag) {
      Activity currentActivity = this.getCurrentActivity();
      ReactHost reactHost = ReactFlow.getHost(currentActivity);
      boolean matches = false;
      if (currentActivity != null && reactHost != null) {
         if (reactHost.getReactTag() == reactTag) {
            matches = true;
         }
      }

      // Some hosts own several react tags
      if (!matches && reactHost instanceof ReactTagProvider) {
         List<Integer> tags = ((ReactTagProvider)reactHost).getTags();
         if (tags == null) {
            return false;
         } else {
            for (Integer tag : tags) {
               if (tag.intValue() == reactTag) {
                  return true;
               }
            }

            return false;
         }
      } else {
         return matches;
      }
   }

   public T getHelper() {
      // The no-argument form always creates a missing helper.
      return this.getHelper(true);
   }

   public T getHelper(boolean orCreate) {
      ReactHost currentHost = ReactFlow.getHost(this.getCurrentActivity());
      if (currentHost == null) {
         // No host for the current activity means no helper, even when orCreate is true.
         return null;
      } else {
         ReactHelper helper = currentHost.findModule(this.getName());
         if (helper == null) {
            if (!orCreate) {
               return null;
            }

            helper = this.initHelper(currentHost);
            // Registering before startListening means any later lookup under this name finds this
            // helper instead of building a second one.
            currentHost.registerModule(this.getName(), helper);
            if (helper instanceof ReactLifecycle) {
               ((ReactLifecycle)helper).startListening();
            }
         }

         // The cast is unchecked. The helper stored under this module's name is assumed to be of
         // type T.
         return (T)helper;
      }
   }

   public ShopeeReactBaseModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }
}
