package com.ixbevo.dynamic.analyzer.computeFunction;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for compute function handlers.
 *
 * Each compute function implementation is responsible for:
 * - Checking if a function is supported
 * - Performing the calculation on the provided value
 * - Returning the calculated result
 */
public interface ComputeFunction {
    /**
     * Check if this handler supports the given function name.
     *
     * @param funcName Name of the compute function
     * @return true if this handler can process the specified function
     */
    boolean isSupported(@NotNull String funcName);

    /**
     * Execute the compute function with the given value.
     *
     * @param funcName Name of the function to execute
     * @param value Input value to process
     * @param childViewInfo Additional input
     * @return Calculated result
     */
    Object compute(@NotNull String funcName, @NotNull Object value, Object childViewInfo);

    /**
     * Get the name of this compute function.
     *
     * @return The function name used for identification
     */
    @NotNull
    String getName();
}
