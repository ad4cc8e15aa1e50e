/*
 * Singleton listener that passes each URL reported through OkHttp's HTTP-update callback to
 * reportUnexpectedHttp with the source "OkHttp".
 */
package com.dalveren.app.network.util;

import okhttp3.HttpUpdateListener;

public final class OkHttpUpdateLogger implements HttpUpdateListener {
   public static final OkHttpUpdateLogger INSTANCE = new OkHttpUpdateLogger();

   @Override
   public final void onHttpUpdate(String url) {
      ForceHttpsHostManager.reportUnexpectedHttp("OkHttp", url);
   }
}
