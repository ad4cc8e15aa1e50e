/*
 * Loading-indicator options that Gson fills from the JSON keys title, fullscreen and mask; only
 * title has a getter.
 */
package com.dalveren.addon.progress.proto;

import com.google.gson.annotations.SerializedName;

public class LoadingRequest {
  @SerializedName("title")
  private String title;

  @SerializedName("fullscreen")
  private boolean fullscreen;

  @SerializedName("mask")
  private boolean mask;

  public String getTitle() {
    return title;
  }
}
