package com.dalveren.addon.share;

import android.app.Activity;

import com.dalveren.addon.share.proto.ShareError;
import com.dalveren.addon.share.proto.SharingDataMessage;
import com.dalveren.addon.share.proto.ShowSharingPanelMessage;
import com.dalveren.addon.share.proto.ShowSharingPanelResult;

import org.jetbrains.annotations.NotNull;

/**
 * Separate result and error callbacks for the sharing panel. Both arguments are declared non-null.
 */
public interface ShareCallbacks {
  /** Shares data to the app it names; errors go to callback. */
  void share(@NotNull Activity activity, @NotNull SharingDataMessage data, @NotNull ShareErrorCallback callback);

  /** Shows the share panel; the app picked, or none, goes to callback. */
  void showShareSheet(@NotNull Activity activity, @NotNull ShowSharingPanelMessage message, @NotNull ShareResultCallback callback);

  public interface ShareResultCallback {
    void onResult(@NotNull ShowSharingPanelResult result);
  }

  public interface ShareErrorCallback {
    void onError(@NotNull ShareError error);
  }
}
