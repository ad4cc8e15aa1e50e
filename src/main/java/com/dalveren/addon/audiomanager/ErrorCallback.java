package com.dalveren.addon.audiomanager;

import org.jetbrains.annotations.NotNull;

/**
 * Told the url of an audio file that could not be downloaded.
 */
public interface ErrorCallback {
  void onError(@NotNull String url);
}
