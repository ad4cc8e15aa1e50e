package com.ixbevo.dynamic.analyzer.expression;

import com.google.gson.l;
import com.google.gson.o;
import com.ixbevo.dynamic.base.DUContext;
import com.ixbevo.dynamic.base.ViewInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves expressions into actual values.
 */
public interface ExpressionResolver {

  /**
   * Only duComponent is marked non-null; expression, viewInfo and defaultValue may be null.
   */
  Float evaluateFloat(o expression, @NotNull DUContext duComponent, ViewInfo viewInfo, Float defaultValue);

  l evaluateJsonArray(o expression, @NotNull DUContext duComponent, ViewInfo viewInfo, l defaultValue);
}
