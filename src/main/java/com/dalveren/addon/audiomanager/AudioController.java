package com.dalveren.addon.audiomanager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AudioController {
  /**
   * Play cached audio; repeat -1 loops forever, 0 plays once, N plays N more times
   */
  void play(
      @NotNull Context context, @NotNull String url, int repeat, PlayCallback callback);

  /**
   * Stop current audio
   */
  void stop();

  /**
   * Download the audio into the cache; the callback hears of a failed download
   */
  void setListener(@NotNull String url, @NotNull ErrorCallback callback);

  /**
   * Set output to speaker
   */
  void setOutputToSpeaker(@NotNull Context context, boolean isUpFirst);

}
