package com.dalveren.app.react.flow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.ui.navigator.NavigatorFlags;
import com.dalveren.app.react.protocol.PushData;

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

   public static ReactHost getHost(Activity activity) {
      return activity instanceof ReactHost ? (ReactHost) activity : null;
   }
}
