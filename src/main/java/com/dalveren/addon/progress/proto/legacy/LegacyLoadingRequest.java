package com.dalveren.addon.progress.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.progress.proto.LoadingRequest;

/**
 * Accepts the older "text" key. A non-null "title" still wins, even when it is empty.
 */
public final class LegacyLoadingRequest extends LoadingRequest {
  @SerializedName("text")
  private String text;

  // Falls back to the legacy "text" field when no title is given
  @Override
  public String getTitle() {
    return super.getTitle() == null ? text : super.getTitle();
  }
}
