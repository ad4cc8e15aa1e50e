/*
 * Contract that resolves a JSON expression against a DUContext and an optional ViewInfo into a
 * typed result, and each call takes a default value.
 */
package com.ixbevo.dynamic.analyzer.expression;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixbevo.dynamic.base.DUContext;
import com.ixbevo.dynamic.base.ViewInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves expressions into actual values.
 */
public interface ExpressionResolver {

  /**
   * Only duComponent is marked non-null; expression, viewInfo and defaultValue carry no such
   * marker.
   */
  Float evaluateFloat(JsonElement expression, @NotNull DUContext duComponent, ViewInfo viewInfo, Float defaultValue);

  JsonArray evaluateJsonArray(JsonElement expression, @NotNull DUContext duComponent, ViewInfo viewInfo, JsonArray defaultValue);
}
