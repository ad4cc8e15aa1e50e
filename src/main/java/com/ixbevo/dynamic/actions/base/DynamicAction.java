/*
 * Action parsed by Gson from a type name plus callback and params objects.
 */
package com.ixbevo.dynamic.actions.base;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

/**
 * The fields have no setters and Gson fills them by reflection, so any key missing from the JSON
 * leaves its field null.
 */
public final class DynamicAction {
  @SerializedName("actionType")
  private String actionType;
  @SerializedName("callback")
  private JsonObject callback;
  @SerializedName("params")
  private JsonObject params;

  public final String getActionType() {
    return actionType;
  }

  public final JsonObject getCallback() {
    return callback;
  }

  public final JsonObject getParams() {
    return params;
  }
}
