package com.dalveren.addon.audiomanager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AudioController {
  /**
   * Start audio
   */
  void start(
      @NotNull Context context, @NotNull String audioId, int position, StartCallback callback);

  /**
   * Stop current audio
   */
  void stop();

  /**
   * Set listener
   */
  void setListener(@NotNull String audioId, @NotNull AudioListener listener);

  /**
   * Set output to speaker
   */
  void setOutputToSpeaker(@NotNull Context context, boolean isUpFirst);

}
