package com.dalveren.addon.screenshot;

import org.jetbrains.annotations.NotNull;

/**
 * Starts and stops screenshot watching. Events go to listeners added through addListener.
 */
public interface ScreenshotController {
  void start();

  void stop();

  boolean addListener(@NotNull ScreenshotListener listener);

  boolean isRunning();
}
