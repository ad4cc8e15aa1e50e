package com.dalveren.addon.screenshot;

import org.jetbrains.annotations.NotNull;

/**
 * Starts and stops screenshot watching. Events go to listeners added through addListener until
 * removeListener takes them off.
 */
public interface ScreenshotController {
  void start();

  void stop();

  boolean addListener(@NotNull ScreenshotListener listener);

  boolean removeListener(@NotNull ScreenshotListener listener);

  boolean isRunning();
}
