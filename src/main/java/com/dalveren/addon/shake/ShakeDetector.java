/*
 * Shake detection contract: a factory builds a detector from a Context, isAvailable reports a
 * boolean, and startDetection takes sensitivity settings and a listener for onShake calls.
 */
package com.dalveren.addon.shake;

import android.content.Context;

import com.dalveren.addon.shake.proto.StartShakeDetectionRequest;

import org.jetbrains.annotations.NotNull;

public interface ShakeDetector {
  public interface ShakeListener {
    void onShake();
  }

  interface ShakeDetectorFactory {
    @NotNull
    ShakeDetector create(@NotNull Context context);
  }

  boolean isAvailable();

  boolean startDetection(
      @NotNull StartShakeDetectionRequest params, @NotNull ShakeListener callback);
}
