/*
 * Singleton Function0 that returns the static n0.d on every call. NetworkClientFactory registers
 * it with ServiceRouter.
 */
package com.dalveren.app.network.util;

import com.google.android.exoplayer2.n0;

import kotlin.jvm.functions.Function0;

public final class DefaultExoPlayerSupplier implements Function0 {
   public static final DefaultExoPlayerSupplier INSTANCE = new DefaultExoPlayerSupplier();

   @Override
   public final Object invoke() {
      return n0.d;
   }
}
