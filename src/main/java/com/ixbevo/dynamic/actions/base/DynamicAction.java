package com.ixbevo.dynamic.actions.base;

import com.google.gson.annotations.SerializedName;
import com.google.gson.r;

public final class DynamicAction {
  /**
   * Gson fills these fields from the named JSON keys; a missing key leaves its field null.
   */
  @SerializedName("actionType")
  private String actionType;
  @SerializedName("callback")
  private r callback;
  @SerializedName("params")
  private r params;

  public final String getActionType() {
    return actionType;
  }

  public final r getCallback() {
    return callback;
  }

  public final r getParams() {
    return params;
  }
}
