/*
 * Contract for screen operations: setting brightness, resetting the screen, toggling the secure
 * flag and switching auto-lock.
 */
package com.dalveren.addon.screen;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.screen.proto.AutoLockRequest;
import com.dalveren.addon.screen.proto.BrightnessRequest;
import com.dalveren.addon.screen.proto.SetSecureFlagRequest;

import org.jetbrains.annotations.NotNull;

public interface ScreenController {
  void setBrightness(@NotNull Activity activity, @NotNull BrightnessRequest params);

  void resetScreen(@NotNull Activity activity);

  void setSecureFlag(@NotNull Activity activity, @NotNull SetSecureFlagRequest params);

  /**
   * Takes a Context, where the other three methods each require an Activity.
   */
  void setAutoLock(@NotNull Context context, @NotNull AutoLockRequest params);
}
