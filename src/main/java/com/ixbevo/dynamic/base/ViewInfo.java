/*
 * Pairs an Android view with its JSON data in two public mutable fields.
 */
package com.ixbevo.dynamic.base;

import android.view.View;

import com.google.gson.JsonObject;

public final class ViewInfo {
  /**
   * Both fields have no initial value, so they stay null until they are assigned.
   */
  public View view;
  public JsonObject data;
}
