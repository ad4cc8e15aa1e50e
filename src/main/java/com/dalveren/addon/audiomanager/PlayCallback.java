package com.dalveren.addon.audiomanager;

/**
 * Told how a play request went: started once the player is prepared, failed when the audio is not
 * in the cache, completed when the last loop has played.
 */
public interface PlayCallback {
  void onStarted();

  void onFailed();

  void onCompleted();
}
