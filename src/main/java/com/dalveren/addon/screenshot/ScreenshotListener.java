/*
 * Callback through which a non-null ScreenshotEvent reaches a registered listener.
 */
package com.dalveren.addon.screenshot;

import org.jetbrains.annotations.NotNull;

public interface ScreenshotListener {
  void onScreenshot(@NotNull ScreenshotEvent event);
}
