/*
 * Turns a pair of positional lists into a JSON report with "dimensions", "values" and "commons"
 * objects. The i-th entry of each list is named by the i-th key of dimensionKeys or valueKeys.
 * Positions past those key lists get generated names built from a prefix and the position. A null
 * pair yields "" rather than JSON.
 */
package com.dalveren.app.util.performance.internal;

import support.text.StringHelpers;

import com.google.gson.JsonObject;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class PerformanceReportBuilder {

  @NotNull
  public static final PerformanceReportBuilder INSTANCE = null;

  /**
   * Position matters: index i names the i-th incoming dimension, so reordering or inserting
   * entries renames every later dimension. There are nine names, for indexes 0 to 8.
   */
  @NotNull
  public static final List<String> dimensionKeys =
      CollectionsKt.listOf(
          "dimensionJson",
          "launchWithCache",
          "homepageBackground",
          "launchType",
          "launchCallType",
          "collectReason",
          "cacheLayoutId",
          "remoteLayoutId",
          "homepageInActive");
  /**
   * Twelve value names, for indexes 0 to 11, matched by position the same way as the dimensions.
   */
  @NotNull
  public static final List<String> valueKeys =
      CollectionsKt.listOf(
          "launchLocalTemplateTime",
          "launchBeTemplateTime",
          "launchLocalTemplateHomeImageTime",
          "launchBETemplateHomeImageTime",
          "image",
          "is_dd_BE_returned",
          "is_dd_cache",
          "clickIconCacheLayoutTime",
          "shopeeLaunchTimeTickTask",
          "userInteractTime",
          "homePageBindingCacheStatus",
          "useSystemClock");

  @NotNull
  public static final String buildReportJson(Pair pair, @NotNull JsonObject commonMap) {
    String result = "";
    if (pair != null) {
      // Dimension entries must be Strings and value entries Numbers. Any other type throws
      // ClassCastException during the loops, and nothing here catches it.
      List dimensionList = (List) pair.getFirst();
      List valueList = (List) pair.getSecond();
      JsonObject dimensions = new JsonObject();
      int dimensionPos = 0;

      for (int dimensionCount = dimensionList.size(); dimensionPos < dimensionCount; ++dimensionPos) {
        if (dimensionPos < dimensionKeys.size()) {
          // A null entry is stored as JSON null under its key rather than being skipped.
          dimensions.addProperty(dimensionKeys.get(dimensionPos), (String) dimensionList.get(dimensionPos));
        } else {
          // Example: with nine names, a tenth dimension (index 9) gets a key built from
          // "newDimension" and 9, so no entry is dropped.
          dimensions.addProperty(
              StringHelpers.concat("newDimension", dimensionPos),
              (String) dimensionList.get(dimensionPos));
        }
      }

      JsonObject values = new JsonObject();
      int valuePos = 0;

      for (int valueCount = valueList.size(); valuePos < valueCount; ++valuePos) {
        if (valuePos < valueKeys.size()) {
          values.addProperty(valueKeys.get(valuePos), (Number) valueList.get(valuePos));
        } else {
          // Example: a thirteenth value (index 12) gets a key built from "newValue" and 12.
          values.addProperty(
              StringHelpers.concat("newValue", valuePos),
              (Number) valueList.get(valuePos));
        }
      }

      JsonObject commonsRoot = new JsonObject();
      commonsRoot.add("dimensions", dimensions);
      commonsRoot.add("values", values);
      // commonMap is embedded as the "commons" member without any filtering.
      commonsRoot.add("commons", commonMap);
      result = commonsRoot.toString();
    }

    return result;
  }
}
