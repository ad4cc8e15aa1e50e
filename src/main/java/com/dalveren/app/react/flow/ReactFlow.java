package com.dalveren.app.react.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;

import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.ui.navigator.NavigatorFlags;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.Route;

/**
 * Finds the React host of a screen: the activity itself when it hosts React pages, else null.
 */
public final class ReactFlow {
   private ReactFlow() {
   }

   /**
    * Intent that opens the React page [moduleName] with the props of [data] (as the "props" string
    * of the initial props, as the tabs pass them), at [pageUrl], with the flags of [flags].
    */
   public static Intent createIntent(Activity activity, String moduleName, PushData data, String pageUrl,
                                     int popCount, int enterType, boolean secure, NavigatorFlags flags) {
      Intent intent = new Intent(activity, ReactActivity2.class);
      intent.putExtra("moduleName", moduleName);
      intent.putExtra("pageUrl", pageUrl);
      Bundle props = new Bundle();
      if (data != null && data.getPropsString() != null) {
         props.putString("props", data.getPropsString());
      }
      intent.putExtra("props", props);
      intent.putExtra("popCount", popCount);
      intent.putExtra("enterType", enterType);
      intent.putExtra("secure", secure);
      intent.addFlags(flags.intentFlags);
      return intent;
   }

   /**
    * Intent that opens the React page a route names: the module is the route's path without its
    * "rn/" prefix, [data] (the route parameters merged in) the props string, and the route's url the
    * "routerUrl" the page keeps; [animated] and [options] leave the intent as it is (the page reads
    * neither).
    */
   public static Intent createIntent(Activity activity, Route route, JsonObject data, boolean animated,
                                     NavigationOptions options) {
      String moduleName = route.path.startsWith("rn/") ? route.path.substring(3) : route.path;
      PushData props = new PushData(data == null ? null : data.toString());
      Intent intent = createIntent(activity, moduleName, props, "", 0, 0, false, NavigatorFlags.DEFAULT);
      intent.putExtra("routerUrl", route.url);
      return intent;
   }

   public static ReactHost getHost(Activity activity) {
      return activity instanceof ReactHost ? (ReactHost) activity : null;
   }
}
