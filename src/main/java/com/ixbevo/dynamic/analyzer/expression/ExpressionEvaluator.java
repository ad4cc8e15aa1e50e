/*
 * Contract that evaluates an expression with parameters, either to a plain object or to a Gson
 * JsonElement.
 */
package com.ixbevo.dynamic.analyzer.expression;

import com.google.gson.JsonElement;
import com.ixbevo.dynamic.analyzer.computevalue.ComputeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Evaluates expressions.
 */
public interface ExpressionEvaluator {

  /**
   * Neither argument is typed or marked non-null.
   */
  Object evaluate(Object expression, Object params);

  JsonElement evaluateJson(Object expression, Object params);

  // compute values available to expressions
  @NotNull
  public List<ComputeValue> getComputeValues();

}
