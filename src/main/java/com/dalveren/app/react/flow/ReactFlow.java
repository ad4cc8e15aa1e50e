package com.dalveren.app.react.flow;

import android.app.Activity;

import com.dalveren.app.react.ReactHost;

/**
 * Finds the React host of a screen: the activity itself when it hosts React pages, else null.
 */
public final class ReactFlow {
   private ReactFlow() {
   }

   public static ReactHost getHost(Activity activity) {
      return activity instanceof ReactHost ? (ReactHost) activity : null;
   }
}
