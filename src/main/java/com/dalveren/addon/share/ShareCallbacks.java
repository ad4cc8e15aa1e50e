package com.dalveren.addon.share;

import com.dalveren.addon.share.proto.ShareError;
import com.dalveren.addon.share.proto.ShowSharingPanelResult;

import org.jetbrains.annotations.NotNull;

/**
 * Separate result and error callbacks for the sharing panel. Both arguments are declared non-null.
 */
public interface ShareCallbacks {
  public interface ShareResultCallback {
    void onResult(@NotNull ShowSharingPanelResult result);
  }

  public interface ShareErrorCallback {
    void onError(@NotNull ShareError error);
  }
}
