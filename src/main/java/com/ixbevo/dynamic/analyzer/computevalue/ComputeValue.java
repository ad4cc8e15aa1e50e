package com.ixbevo.dynamic.analyzer.computevalue;

import org.jetbrains.annotations.NotNull;

/**
 * Calculator for computing values in expressions. Implementations handle specific calculation types.
 */
public interface ComputeValue {
  /**
   * Check if this calculator is responsible for the given function.
   *
   * <p>This method determines whether this calculator should process the specified function name.
   */
  boolean isSupported(@NotNull String functionName);

  /**
   * Perform the calculation for the given function.
   *
   * <p>This method executes the actual calculation logic and returns the result.
   */
  Object compute(@NotNull String functionName, Object args);

  /**
   * Get the name of the function this calculator handles.
   */
  @NotNull
  String getName();
}
