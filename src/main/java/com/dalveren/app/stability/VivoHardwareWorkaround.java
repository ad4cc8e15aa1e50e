/*
 * Turns off hardware acceleration on a window through reflection. It acts only when the device
 * brand contains the checked text, a remote toggle allows it, the API level fits, and the model
 * string contains one of a few listed substrings. The decision is made once and kept in
 * workaroundState, so later calls either return at once or go straight to the reflective edits.
 */
package com.dalveren.app.stability;

import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.featuretoggle.FeatureToggle2;

import java.lang.reflect.Field;
import java.util.HashSet;

public final class VivoHardwareWorkaround {
  // 0 = not yet decided, 1 = apply the workaround, -1 = never apply it
  public static int workaroundState = 0;
  public static boolean workaroundApplied = false;
  public static Boolean cachedVivoCheck = null;

  public static void applyHardwareWorkaround(Window window) {
    if (workaroundState == -1) {
      return;
    }

    if (workaroundState == 0) {
      if (!isVivoDevice() || TextUtils.isEmpty(Build.MODEL)) {
        workaroundState = -1;
        return;
      }

      // If the application or its component is not ready yet, the state stays 0 and the whole
      // decision is retried on the next call.
      if (!ShopeeApplication.isInitialized()
          || ShopeeApplication.getInstance().appComponent == null) {
        return;
      }

      boolean enableAnr =
          FeatureToggle2.isEnabledOrDefault("android_vivo_anr_disable_hardware", false);
      boolean enableCrash =
          FeatureToggle2.isEnabledOrDefault("android_vivo_crash_disable_hardware", false);

      // Set to -1 before the model check, so any outcome other than a match is final.
      workaroundState = -1;
      if (!enableAnr && !enableCrash) {
        return;
      }

      HashSet<String> affectedModels = new HashSet<>();

      // Example: with the first toggle on, API level 29 or higher and a model string containing
      // "2026", the loop below sets the state to 1. At API 28 this toggle adds nothing to the set.
      if (enableAnr && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        affectedModels.add("1904");
        affectedModels.add("2026");
      }

      // The second toggle applies only at exactly API level 31, not above it.
      if (enableCrash && Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
        affectedModels.add("2120");
      }

      for (String model : affectedModels) {
        if (Build.MODEL.contains(model)) {
          workaroundState = 1;
          break;
        }
      }
    }

    if (workaroundState != 1) {
      return;
    }

    try {
      Field mHardwareAccelerated = Window.class.getDeclaredField("mHardwareAccelerated");
      mHardwareAccelerated.setAccessible(true);
      mHardwareAccelerated.set(window, false);

      Field mFlags = WindowManager.LayoutParams.class.getDeclaredField("flags");
      mFlags.setAccessible(true);
      int flags = mFlags.getInt(window.getAttributes());
      flags = flags & ~WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
      mFlags.set(window.getAttributes(), flags);

      Field mPrivateFlags = WindowManager.LayoutParams.class.getDeclaredField("privateFlags");
      mPrivateFlags.setAccessible(true);
      int privateFlags = mPrivateFlags.getInt(window.getAttributes());
      // clear bit 0x2 of the hidden private flags
      privateFlags = privateFlags & ~2;
      mPrivateFlags.set(window.getAttributes(), privateFlags);
    } catch (Exception e) {
      // A failed edit is reported as non-fatal, but the state stays 1, so every later call tries
      // again.
      LuBanMgr.getNonFatalTracker().reportException(e);
    }
  }

  public static boolean isVivoDevice() {
    String brand = Build.BRAND;
    return !TextUtils.isEmpty(brand) && brand.toLowerCase().contains("vivo");
  }
}
