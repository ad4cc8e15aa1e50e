/*
 * Gson-mapped request that names a layout file and says whether to return the layout result. Only
 * the boxed flag has a getter, and it stays null when the JSON lacks that key.
 */
package com.dalveren.addon.layoutinspector.proto;

import com.google.gson.annotations.SerializedName;

public final class LayoutInspectRequest {
  @SerializedName("fileName")
  private String fileName;

  @SerializedName("shouldReturnLayoutResult")
  private Boolean shouldReturnLayoutResult;

  public Boolean getShouldReturnLayoutResult() {
    return shouldReturnLayoutResult;
  }
}
